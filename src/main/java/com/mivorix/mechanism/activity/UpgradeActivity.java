/*
 * Shows a Bugly upgrade prompt and runs an in-app download of the new package, turning the
 * download task's status and saved length into the label and fill of a FlikerProgressBar. onCreate
 * fills the dialog from Beta.getUpgradeInfo(), wires the buttons that start and cancel the
 * download, and registers one download listener, which onDestroy removes again. The mCancelable
 * flag gates both finish() and the back key, so while a download started here is running, neither
 * one closes the screen.
 */
package com.mivorix.mechanism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.utils.ActivityUtil;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.view.FlikerProgressBar;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.math.BigDecimal;

public class UpgradeActivity extends AppCompatActivity {
    private TextView t, t1;
    private TextView mTitle;
    private Button mCancel;
    private Button mUpgrade;
    private FlikerProgressBar mProgress;
    private boolean mCancelable;   // 是否可以取消更新
    /**
     * Byte count stored by the last onReceive callback; updateDownloadState overwrites it with the
     * computed percentage before the next callback stores a byte count again.
     */
    private long save = 0;
    /**
     * Total package size in bytes from the upgrade info, used as the divisor when the percentage
     * is computed.
     */
    private long size = 0;
    /**
     * Upgrade type read from Bugly; 2 shows the progress bar at once instead of the description,
     * and on destroy triggers ActivityUtil.finishAllActivity().
     */
    private int upgradeType;

    private LinearLayout mDescPanel;

    @Override
    public void finish() {
        // Ignored while mCancelable is false, so the cancel button must set the flag back to true
        // before it calls finish().
        if (mCancelable)
            super.finish();
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same flag as finish().
        if (mCancelable)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.getInstance().addActivity(this);
        setContentView(R.layout.dialog_upgrade);
        t = findView(R.id.upgrade_info);
        t1 = findView(R.id.feature);
        mCancel = findView(R.id.btnCancel);
        mProgress = findView(R.id.btnUpgrade);
        // The view with id cancel is the one that starts the download, and the progress bar (id
        // btnUpgrade) also starts it when tapped.
        mUpgrade = findView(R.id.cancel);
        mTitle = findViewById(R.id.title);
        mCancelable = true;
        mDescPanel = findView(R.id.panel_desc_txt);
        upgradeType = Beta.getUpgradeInfo().upgradeType;
        if (upgradeType == 2) {
            mDescPanel.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
            mDescPanel.setVisibility(View.VISIBLE);
        }
        // The bar starts stopped and is set running only when a download is started.
        mProgress.setStop(true);
        t.setText("v" + Beta.getUpgradeInfo().versionName);
        mTitle.setText(Beta.getUpgradeInfo().title);
        t1.setText(Beta.getUpgradeInfo().newFeature);
        size = Beta.getUpgradeInfo().fileSize;
        mUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDescPanel.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                // Clearing the flag blocks finish() and back until status 1 or the cancel button
                // sets it again.
                mCancelable = false;
                mProgress.setStop(false);
                DownloadTask task = Beta.startDownload();
                updateDownloadState(task);
            }
        });
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDescPanel.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                mCancelable = false;
                mProgress.setStop(false);
                DownloadTask task = Beta.startDownload();
                updateDownloadState(task);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set true before finish() because the overridden finish() does
                // nothing while it is false; result code 1001 with an empty Intent goes back to
                // the caller.
                Beta.cancelDownload();
                mProgress.setStop(false);
                mCancelable = true;
                Intent it = new Intent();
                setResult(1001, it);
                UpgradeActivity.this.finish();
            }
        });
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                // updateDownloadState runs before save is refreshed, so status 2 computes its
                // percentage from the length stored by the previous callback.
                updateDownloadState(task);
                save = task.getSavedLength();
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateDownloadState(task);
                mProgress.setStop(true);
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                updateDownloadState(task);
                mProgress.reset();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate so later callbacks do not reach this
        // activity's views.
        Beta.unregisterDownloadListener();
        if (upgradeType == 2) {
            ActivityUtil.getInstance().finishAllActivity();
        }
    }

    //根据下载状态更新进度条
    public void updateDownloadState(DownloadTask task) {
        // Maps the status to the bar: 1 fills it to 100 with an install label and allows closing
        // again, 2 shows the running percentage, 3 stops it with a resume label, 0, 4 and 5 show
        // the tinker_download string, and other values change nothing.
        int status = task.getStatus();
        switch (status) {
            case 1:
                mProgress.setProgress(100);
                mProgress.setText("立即安装");
                mProgress.finishLoad();
                mCancelable = true;
                break;
            case 2:
                LogUtil.tag("当前进度百分比", save + "");
                // 已下载长度换算为百分比
                save = new BigDecimal(save).divide(new BigDecimal(size), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).longValue();
                mProgress.setProgress(save);
                mProgress.setText("下载中" + save + "%");
                LogUtil.tag("下载progress", save + "%");
                LogUtil.tag("包大小", size + "");
                break;
            case 3:
                mProgress.setText("继续下载");
                mProgress.setStop(true);
                break;
            case 0:
            case 4:
            case 5:
                mProgress.setText(getString(R.string.tinker_download));
                mProgress.setStop(false);
                break;
            default:
                break;
        }
    }

    /**
     * Generic wrapper over findViewById so the result can be assigned to any View subtype without
     * a cast; a mismatched type fails with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
