/*
 * Lets the user pick up to three secondary subjects from a list of course classifications, with
 * the main subject excluded. initView reads the comma-separated chosen names, the main category
 * name and a JSON array of classifications from the intent extras, marks each item whose name
 * matches as selected, and collects those items in selectedList. Item taps toggle an item and keep
 * selectedList in step with the select flags. The header's confirm button joins the chosen names
 * and ids with commas and returns them as "subCategory" and "subCategoryID" with RESULT_OK.
 * initEventData relies on the adapter created in initView.
 */
package com.mivorix.mechanism.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivorix.mechanism.adapter.SubjectChooseAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CoursesClassification;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mivorix.mechanism.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectChooseActivity extends BaseActivity {
    @BindView(R.id.subject_choose_list)
    RecyclerView subjectChooseList;

    /**
     * Holds the same objects as the adapter's data, so an item's select flag and its membership
     * here are changed together.
     */
    private List<CoursesClassification> selectedList;
    private SubjectChooseAdapter adapter;
    /**
     * Name of the main subject; taps on the item with this name are refused.
     */
    private String categoryName;

    @Override
    protected int layoutResID() {
        return R.layout.subject_choose_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(R.string.subject_choose));
        viewHead.setRightTextResource2(getString(R.string.confirm));
        viewHead.setRightBackgroundResource(R.drawable.login_btn_bg);
        viewHead.setRightTextColor2(R.color.white);
        viewHead.setRightTextSize2(16);
        selectedList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // Expects subjectList, categoryName and classificationsItem in the extras; subjectList is
        // split on commas, so "A,B" preselects the items named A and B.
        String subjectList = bundle.getString("subjectList");
        categoryName = bundle.getString("categoryName");
        String[] subjects = subjectList.split(",");
        List<CoursesClassification> classifications = JsonUtils.fromJsonArrayList(bundle.getString("classificationsItem"), CoursesClassification.class);
        for (int i = 0; i < classifications.size(); i++) {
            for (int j = 0; j < subjects.length; j++) {
                // Matching is by category name, not id; an item is preselected only when its name
                // equals one of the passed names exactly.
                if (classifications.get(i).getCategory_name().equals(subjects[j])) {
                    selectedList.add(classifications.get(i));
                    classifications.get(i).setSelect(true);
                }
            }
        }
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        manager.setJustifyContent(2);
        subjectChooseList.setLayoutManager(manager);
        adapter = new SubjectChooseAdapter(classifications);
        subjectChooseList.setAdapter(adapter);
    }

    @Override
    public void initEventData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The main subject can never be toggled, whether or not it is currently marked.
                if (categoryName.equals(SubjectChooseActivity.this.adapter.getData().get(position).getCategory_name())) {
                    showToast("已选为主科目");
                    return;
                }
                // Deselecting removes the entry whose id matches the tapped item and clears its
                // flag.
                if (SubjectChooseActivity.this.adapter.getData().get(position).isSelect()) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (selectedList.get(i).getId().equals(SubjectChooseActivity.this.adapter.getData().get(position).getId())) {
                            selectedList.remove(i);
                        }
                    }
                    SubjectChooseActivity.this.adapter.getData().get(position).setSelect(false);
                } else {
                    // The limit of three is checked only when adding, so deselecting always works.
                    if (selectedList.size() >= 3) {
                        showToast("最多选择3个科目");
                        return;
                    }
                    SubjectChooseActivity.this.adapter.getData().get(position).setSelect(true);
                    selectedList.add(SubjectChooseActivity.this.adapter.getData().get(position));
                }
                // Redraws just the tapped item so its selected look follows the new flag.
                SubjectChooseActivity.this.adapter.notifyItemChanged(position);
            }
        });
        viewHead.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The joined results keep selection order, e.g. Math (id 4) then Art (id 7) give
                // "Math,Art" and "4,7"; with nothing selected both extras are empty strings.
                String subjectName = "";
                String subjectID = "";
                for (CoursesClassification item : selectedList) {
                    if (StringUtils.isEmpty(subjectName)) {
                        subjectName = item.getCategory_name();
                        subjectID = item.getId();
                    } else {
                        subjectName += "," + item.getCategory_name();
                        subjectID += "," + item.getId();
                    }
                }
                intent.putExtra("subCategory", subjectName);
                intent.putExtra("subCategoryID", subjectID );
                setResult(RESULT_OK, intent);
                // Uses the base class's finishActivity so the result set just above goes back to
                // the caller.
                finishActivity();
            }
        });
    }

    @Override
    public void bindEvent() {

    }

}
