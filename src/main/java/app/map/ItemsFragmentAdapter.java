package app.map;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a mutable list that starts empty. getItemCount() reports its size, so it returns zero until
 * items is filled; each page is the fragment at its index.
 */
public final class ItemsFragmentAdapter extends FragmentStateAdapter {
    public List<Fragment> items;

    public ItemsFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return this.items.get(position);
    }
}
