/*
 * Hand-written data binding for the SurePay page: it exposes the WebView and the progress bar, and
 * shows the bar only while the view model's isProgressBar is true. setVm registers that observable
 * field under local id 0. A change to the field marks the binding dirty through onFieldChange. The
 * library's rebind then runs executeBindings, which clears the flag and sets the visibility.
 */
package com.weltatec.surepay.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.elrimex.mobileweb.BR;
import com.weltatec.surepay.R;
import com.weltatec.surepay.web.SurePayViewModel;

/**
 * Binding of layout activity_sure_pay (written by hand in place of the generated one): the WebView,
 * and the progress bar shown while vm.isProgressBar is true.
 */
public class ActivitySurePayBinding extends ViewDataBinding {

    public final WebView webView;
    public final ProgressBar progressBar;
    private SurePayViewModel mVm;
    private boolean dirty;

    public ActivitySurePayBinding(Object bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which is slot 0 that setVm registers.
        super(bindingComponent, root, 1);
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(SurePayViewModel vm) {
        mVm = vm;
        // Passing null unregisters the previous view model's field, so a replaced model no longer
        // triggers rebinds.
        updateRegistration(0, vm == null ? null : vm.isProgressBar);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.vm) {
            setVm((SurePayViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        // With no view model the bar is set to GONE rather than left in its layout state.
        boolean showProgress = mVm != null && mVm.isProgressBar.get();
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }
}
