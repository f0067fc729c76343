// Stand-in for the RxPermissions library: only the members this app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.ReplaySubject;

/**
 * Checks each permission with ContextCompat.checkSelfPermission when subscribed; the ones not
 * granted are asked for through a headless fragment added to the activity, which emits the
 * answers.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits one Permission per name, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Permission> granted = new ArrayList<Permission>();
                List<String> asked = new ArrayList<String>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        granted.add(new Permission(permission, true, false));
                    } else {
                        asked.add(permission);
                    }
                }
                if (asked.isEmpty()) {
                    return Observable.fromIterable(granted);
                }
                return Observable.fromIterable(granted).concatWith(fragment().ask(asked.toArray(new String[0])));
            }
        });
    }

    /** Emits true when every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(new Predicate<Permission>() {
            @Override
            public boolean test(Permission permission) {
                return permission.granted;
            }
        }).toObservable();
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Receives the answers of the permission requests. */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<String[]> askedNames = new SparseArray<String[]>();
        private final SparseArray<ReplaySubject<Permission>> subjects = new SparseArray<ReplaySubject<Permission>>();
        private int lastCode;

        ReplaySubject<Permission> ask(String[] permissions) {
            ReplaySubject<Permission> subject = ReplaySubject.create();
            // Support fragments may only use the lower 8 bits of a permission request code.
            lastCode = lastCode % 255 + 1;
            askedNames.put(lastCode, permissions);
            subjects.put(lastCode, subject);
            requestPermissions(permissions, lastCode);
            return subject;
        }

        /** A name missing from the answer (an interrupted request) counts as denied. */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ReplaySubject<Permission> subject = subjects.get(requestCode);
            if (subject == null) {
                return;
            }
            subjects.remove(requestCode);
            List<String> answered = Arrays.asList(permissions);
            for (String name : askedNames.get(requestCode)) {
                int i = answered.indexOf(name);
                boolean granted = i >= 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
            }
            askedNames.remove(requestCode);
            subject.onComplete();
        }
    }
}
