// Stand-in for AndroidX's FragmentManager: the fragments that launched activities for a result, and the fragment store.
package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.HashMap;

public class FragmentManager {
    public final ArrayDeque<LaunchedFragmentInfo> mLaunchedFragments = new ArrayDeque<>();
    public final FragmentStore mFragmentStore = new FragmentStore();

    public static class LaunchedFragmentInfo {
        public final String mWho;
        public final int mRequestCode;

        public LaunchedFragmentInfo(String who, int requestCode) {
            mWho = who;
            mRequestCode = requestCode;
        }
    }

    public static class FragmentStore {
        public final HashMap<String, Fragment> mActive = new HashMap<>();

        /**
         * Checks only this map; the AndroidX store also searches each active fragment's child
         * fragments.
         */
        public Fragment findFragmentByWho(String who) {
            return mActive.get(who);
        }
    }
}
