package com.weltatec.surepay.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the SurePay screens; each tells which fragment it is showing, if any.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract Fragment getCurrentFragment();
}
