// Stand-in for Android-PickerView's wheel view interface (com.contrarywind:wheelview), which no registry
// serves: an item of an options picker names the text it shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
