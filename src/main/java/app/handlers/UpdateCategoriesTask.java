/*
 * A DiffUtil callback that compares adapter.items with newList element by element using equals.
 */
package app.handlers;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/** Compares a lesson list (kind 0 categories, 1 subcategories) with its new contents. */
public final class UpdateCategoriesTask extends DiffUtil.Callback {
    public final CategoryAdapter adapter;
    public final List newList;
    public final int kind;

    public UpdateCategoriesTask(CategoryAdapter adapter, List newList, int kind) {
        this.adapter = adapter;
        this.newList = newList;
        this.kind = kind;
    }

    @Override
    public int getOldListSize() {
        // Read at diff time, so the diff must be computed before adapter.items is changed.
        return adapter.items.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return adapter.items.get(oldPosition).equals(newList.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Contents match exactly when items match, so DiffUtil reports only inserts, removals and
        // moves, never in-place changes.
        return areItemsTheSame(oldPosition, newPosition);
    }
}
