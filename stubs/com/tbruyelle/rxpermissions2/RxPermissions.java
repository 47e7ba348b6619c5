// Stand-in for RxPermissions: asks for runtime permissions through a headless fragment and reports the answers as Rx streams.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentManager manager;

    public RxPermissions(FragmentActivity activity) {
        manager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        manager = fragment.getChildFragmentManager();
    }

    /** True once, when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** One combined answer for all the permissions. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        // Given no permissions, this emits one granted Permission, whereas RxPermissions throws
        // IllegalArgumentException for an empty request.
        return Observable.defer(() -> requestFragment().request(permissions))
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(Permission::new);
    }

    private RequestFragment requestFragment() {
        Fragment found = manager.findFragmentByTag(TAG);
        if (found instanceof RequestFragment) return (RequestFragment) found;
        RequestFragment fragment = new RequestFragment();
        manager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        private final Map<Integer, PublishSubject<List<Permission>>> pending = new HashMap<>();
        private int nextCode = 1;

        Observable<List<Permission>> request(String[] permissions) {
            List<Permission> known = new ArrayList<>();
            List<String> asked = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), p) == PackageManager.PERMISSION_GRANTED) {
                    known.add(new Permission(p, true, false));
                } else {
                    asked.add(p);
                }
            }
            if (asked.isEmpty()) return Observable.just(known);
            PublishSubject<List<Permission>> answer = PublishSubject.create();
            int code = nextCode++;
            pending.put(code, answer);
            requestPermissions(asked.toArray(new String[0]), code);
            return answer.map(answered -> {
                List<Permission> all = new ArrayList<>(known);
                all.addAll(answered);
                return all;
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PublishSubject<List<Permission>> answer = pending.remove(requestCode);
            if (answer == null) return;
            List<Permission> answered = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                answered.add(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            answer.onNext(answered);
            answer.onComplete();
        }
    }
}
