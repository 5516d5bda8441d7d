// Stand-in for the RxPermissions library (com.tbruyelle): only the members this app calls.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable. Permissions not yet granted are requested through a
 * headless fragment added to the Activity; its onRequestPermissionsResult answers them.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Emits one Permission per name (on the calling thread, which is the main thread), then
     * completes. Granted permissions emit at once, the others when the user has answered.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                return request(permissions);
            }
        });
    }

    private Observable<Permission> request(String[] permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> toRequest = new ArrayList<>();
        PermissionsFragment holder = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (holder == null) {
                holder = getHolder();
            }
            PublishSubject<Permission> subject = holder.subjects().get(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                holder.subjects().put(permission, subject);
                toRequest.add(permission);
            }
            results.add(subject);
        }
        if (!toRequest.isEmpty()) {
            holder.request(toRequest.toArray(new String[toRequest.size()]));
        }
        return Observable.merge(results);
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The headless fragment of the Activity (every caller's is a FragmentActivity), added on first use.
     */
    private PermissionsFragment getHolder() {
        FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Emits and completes the pending subject of each answered permission.
     */
    static void onResult(Activity activity, Map<String, PublishSubject<Permission>> subjects,
                         String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            boolean rationale = activity != null
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            subject.onNext(new Permission(permissions[i], granted, rationale));
            subject.onCompleted();
        }
    }

    /**
     * Headless fragment: its request reaches Activity.requestPermissions and the
     * FragmentActivity routes the answer back to it.
     */
    public static class PermissionsFragment extends Fragment {
        private final Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();

        Map<String, PublishSubject<Permission>> subjects() {
            return mSubjects;
        }

        void request(String[] permissions) {
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                onResult(getActivity(), mSubjects, permissions, grantResults);
            }
        }
    }
}
