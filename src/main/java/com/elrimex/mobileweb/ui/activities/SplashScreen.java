/*
 * Shows a language-choice launch screen: after half a second it reveals and slides in two buttons,
 * and each one opens HomeActivity with a "textlang" extra of "gujarati" or "english". At the same
 * time, onCreate starts a Play in-app update check. When an update is available, the flexible flow
 * is preferred; it registers an install-state listener that shows a restart snackbar once the
 * download finishes. The immediate flow is the fallback. The listener is unregistered when the
 * snackbar appears, when the update flow returns a non-OK result, when the flexible flow fails to
 * start, and in onDestroy.
 */
package com.elrimex.mobileweb.ui.activities;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.SearchParams;

public class SplashScreen extends AppCompatActivity implements View.OnClickListener {

    Booking onwardBooking;
    SearchParams searchParams;
    Button gujarati, english;
    View container;
    private long mDelay = 4000;

    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Request code passed to both update flows, so onActivityResult can tell their result apart
     * from other activity results.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Keeps the display awake for as long as this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FirebaseApp.initializeApp(getApplicationContext());

        // The token itself is not written to the log
        String token = FirebaseInstanceId.getInstance().getToken();
        // Only a true/false flag for whether a token exists goes into the log.
        Log.d("Not", "Token available [" + (token != null) + "]");

        container = findViewById(R.id.container);
        // container is assigned before the update check because the restart snackbar is anchored
        // to it, and the check's callbacks arrive later on the main thread.
        checkForAppUpdate();
        gujarati = findViewById(R.id.button_gujarati);
        english = findViewById(R.id.button_eng);

        gujarati.setOnClickListener(this);
        english.setOnClickListener(this);

        // The buttons become visible only after 500 ms, and their slide-in animations start at
        // that same moment. The Handler is created on the main thread, so run() may touch the
        // views directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gujarati.setVisibility(View.VISIBLE);
                english.setVisibility(View.VISIBLE);
                playInitialAnimations();
            }
        }, 500);

    }


    @Override
    public void onClick(View v) {

        // Compares by identity against the two button fields; any other view that ends up here
        // does nothing.
        if (v == gujarati) {
            Intent intent1 = new Intent(SplashScreen.this, HomeActivity.class);
            Bundle extras1 = new Bundle();
            extras1.putString("textlang", "gujarati");
            intent1.putExtras(extras1);
            startActivity(intent1);
        } else if (v == english) {
            Intent intent2 = new Intent(SplashScreen.this, HomeActivity.class);
            Bundle extras2 = new Bundle();
            extras2.putString("textlang", "english");
            intent2.putExtras(extras2);
            startActivity(intent2);
        }

    }

    public void playInitialAnimations() {
        YoYo.with(Techniques.SlideInLeft).duration(500).repeat(1).playOn(findViewById(R.id.button_gujarati));
        YoYo.with(Techniques.SlideInRight).duration(500).repeat(1).playOn(findViewById(R.id.button_eng));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            // Any result other than RESULT_OK, such as the user declining, stops listening for
            // install-state changes. A flexible download that continues afterwards will then not
            // raise the snackbar.
            if (resultCode != RESULT_OK) {
                unregisterInstallStateUpdListener();
            }
        }
    }

    /**
     * When status updates are no longer needed, unregister the listener.
     */
    @Override
    protected void onDestroy() {
        // Unregistering here stops the update manager from keeping a listener that refers to this
        // activity after it is gone.
        unregisterInstallStateUpdListener();
        super.onDestroy();
    }

    //==================== BEGIN: in-app-update support ====================//
    // checks for an app update. If an update is available, then start the update flow
    private void checkForAppUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        // Returns a task that you use to check for an update.
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Create a listener to track request state updates.
        installStateUpdatedListener = state -> {

            // Only the DOWNLOADED status is acted on; pending, downloading and failed states pass
            // through the listener without effect.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // After the update is downloaded, show a notification
                // and request user confirmation to restart the app.
                popupSnackbarForCompleteUpdateAndUnregister();
            }

        };


        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // The flexible type is tried first and the immediate type second; if the platform
            // allows neither, nothing happens.
            if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE
                    ) {
                // Request the update.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // The listener is registered before the flow starts, so the DOWNLOADED status
                    // cannot arrive unobserved.
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
    }

    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, AppUpdateType.IMMEDIATE, this, REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            // Only logged; no listener is registered for the immediate path, so there is nothing
            // to undo.
            e.printStackTrace();
        }
    }

    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, AppUpdateType.FLEXIBLE, this, REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // The flexible flow never started, so the listener registered just before it is
            // removed again.
            unregisterInstallStateUpdListener();
        }
    }

    private void popupSnackbarForCompleteUpdateAndUnregister() {
        Snackbar snackbar =
                Snackbar.make(container, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        // completeUpdate installs the downloaded update, which restarts the app. The snackbar is
        // indefinite, so it stays until this action is taken or it is swiped away.
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.bpRed));
        snackbar.show();
        // Once the download is reported, further install-state events are not needed.
        unregisterInstallStateUpdListener();
    }

    /**
     * Re-queries the update state. It shows the restart snackbar if a flexible download has
     * already finished, and resumes an immediate update that a developer-triggered flow left in
     * progress.
     */
    private void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            //FLEXIBLE:
                            // If the update is downloaded but not installed,
                            // notify the user to complete the update.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupSnackbarForCompleteUpdateAndUnregister();
                            }

                            //IMMEDIATE:
                            if (appUpdateInfo.updateAvailability()
                                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                // If an in-app update is already running, resume the update.
                                startAppUpdateImmediate(appUpdateInfo);
                            }
                        });
    }

    /**
     * Needed only for FLEXIBLE update
     */
    private void unregisterInstallStateUpdListener() {
        // Both fields stay null until checkForAppUpdate assigns them, so the check lets every
        // caller, including onDestroy, run safely in any order.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }
    //==================== END: in-app-update support ====================//


    @Override
    public void onBackPressed() {
        // Sends the user to the launcher home screen instead of finishing this activity, which
        // stays in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
