/*
 * Queues item animations and starts them in one batch. Each animate call resets the holder and
 * then queues it. runPendingAnimations starts removals, then moves, then additions, and empties
 * every queue.
 */
package recycler;

import java.util.ArrayList;

/** Queues item animations until the list's animation runner starts them. */
public class ItemAnimations {
    public final ArrayList<ItemHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<ItemHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<ItemHolder> pendingMoves = new ArrayList<>();

    /** Offsets the view back to where it was; false when it did not move. */
    public boolean animateMove(ItemHolder holder, int fromX, int fromY, int toX, int toY) {
        // Resetting first keeps a holder in at most one queue and stops any animation it was still
        // running.
        resetAnimation(holder);
        if (fromX == toX && fromY == toY) {
            return false;
        }
        // The translation puts the view back at its old spot: from (0,100) to (0,40) sets
        // translationY to 60, which the run animates to zero.
        holder.itemView.setTranslationX(fromX - toX);
        holder.itemView.setTranslationY(fromY - toY);
        pendingMoves.add(holder);
        return true;
    }

    /** Stops the holder's running animation and takes it out of every queue. */
    public void resetAnimation(ItemHolder holder) {
        // Cancelling leaves the view at whatever point its running animation had reached.
        holder.itemView.animate().cancel();
        pendingAdditions.remove(holder);
        pendingRemovals.remove(holder);
        pendingMoves.remove(holder);
    }

    /** Removals fade out, moves slide into place, additions fade in. */
    public void runPendingAnimations() {
        for (ItemHolder holder : pendingRemovals) {
            holder.itemView.animate().alpha(0);
        }
        for (ItemHolder holder : pendingMoves) {
            holder.itemView.animate().translationX(0).translationY(0);
        }
        for (ItemHolder holder : pendingAdditions) {
            holder.itemView.animate().alpha(1);
        }
        pendingRemovals.clear();
        pendingMoves.clear();
        pendingAdditions.clear();
    }
}
