// Stand-in for AndroidX's RecyclerView: scrap, animating views and the posted item animation pass.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import recycler.ItemAnimations;
import recycler.ItemHolder;

public class RecyclerView extends ViewGroup {
    public final Recycler mRecycler = new Recycler();
    public ItemAnimations mItemAnimator = new ItemAnimations();
    public boolean mPostedAnimatorRunner;

    public RecyclerView(Context context) {
        super(context);
    }

    public static class Recycler {
        public final ArrayList<ItemHolder> mAttachedScrap = new ArrayList<>();

        public void unscrapView(ItemHolder holder) {
            mAttachedScrap.remove(holder);
        }
    }

    /** Keeps the holder's view a child while it animates. */
    public void addAnimatingView(ItemHolder holder) {
        // Only adds a view that has another parent; RecyclerView also unscraps the holder and
        // hides an already attached view from layout.
        if (holder.itemView.getParent() != this) {
            addView(holder.itemView);
        }
    }

    /** Posts one pass that runs the item animator's pending animations. */
    public void postAnimationRunner() {
        // No attached check here; RecyclerView posts the runner only while attached to a window.
        if (!mPostedAnimatorRunner) {
            mPostedAnimatorRunner = true;
            postOnAnimation(() -> {
                mPostedAnimatorRunner = false;
                mItemAnimator.runPendingAnimations();
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {}
}
