package androidx.databinding;

import android.view.View;

import com.weltatec.surepay.R;
import com.weltatec.surepay.databinding.ActivitySurePayBinding;

/**
 * The mapper DataBindingUtil loads by this name (written by hand in place of the generated one).
 * Its only binding layout is SurePay's activity_sure_pay.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_sure_pay) {
            return new ActivitySurePayBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/activity_sure_pay_0".equals(tag) ? R.layout.activity_sure_pay : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == com.elrimex.mobileweb.BR.vm ? "vm" : null;
    }
}
