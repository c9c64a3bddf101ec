// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2), which no registry serves: runtime
// permissions as RxJava 2 Observables. Granted permissions answer at once; the others are asked of
// the system through a headless RxPermissionsFragment added to the activity (or to the fragment's
// child fragment manager), and each answer is emitted when onRequestPermissionsResult arrives.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentManagerSource fragmentManagerSource;
    private final ActivitySource activitySource;
    private RxPermissionsFragment rxPermissionsFragment;
    private boolean logging;

    public RxPermissions(@NonNull final FragmentActivity activity) {
        fragmentManagerSource = activity::getSupportFragmentManager;
        activitySource = () -> activity;
    }

    public RxPermissions(@NonNull final Fragment fragment) {
        fragmentManagerSource = fragment::getChildFragmentManager;
        activitySource = fragment::requireActivity;
    }

    private interface FragmentManagerSource {
        FragmentManager get();
    }

    private interface ActivitySource {
        Activity get();
    }

    /** The headless fragment, found or added on first use. */
    private RxPermissionsFragment getRxPermissionsFragment() {
        if (rxPermissionsFragment == null) {
            FragmentManager fragmentManager = fragmentManagerSource.get();
            RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RxPermissionsFragment();
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.setLogging(logging);
            rxPermissionsFragment = fragment;
        }
        return rxPermissionsFragment;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
        if (rxPermissionsFragment != null) {
            rxPermissionsFragment.setLogging(logging);
        }
    }

    /**
     * Emits true once when every permission is granted, false if any is denied.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEachCombined(permissions).map(combined -> combined.granted);
    }

    /**
     * Emits one Permission per requested permission, in the order given.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return Observable.defer(() -> requestImplementation(permissions));
    }

    /**
     * Emits one Permission for all of them together: its name joins theirs, it is granted when all
     * are, and it asks for a rationale when any denied one does.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions)
                .buffer(permissions.length)
                .map(results -> {
                    StringBuilder names = new StringBuilder();
                    boolean granted = true;
                    boolean rationale = false;
                    for (Permission p : results) {
                        names.append(names.length() == 0 ? "" : ", ").append(p.name);
                        granted &= p.granted;
                        rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
                    }
                    return new Permission(names.toString(), granted, rationale);
                });
    }

    private Observable<Permission> requestImplementation(String... permissions) {
        RxPermissionsFragment fragment = getRxPermissionsFragment();
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            fragment.log("Requesting permission " + permission);
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                list.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }
            PublishSubject<Permission> subject = fragment.getSubjectByPermission(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                fragment.setSubjectForPermission(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) {
            fragment.log("requestPermissionsFromFragment " + unrequested);
            fragment.requestPermissions(unrequested.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(list));
    }

    /**
     * True when the permission is granted (always true before Android M).
     */
    public boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the permission is revoked by policy (always false before Android M).
     */
    public boolean isRevoked(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Activity activity = getActivity();
        return activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }

    private Activity getActivity() {
        return activitySource.get();
    }
}
