package app.map;

import androidx.fragment.app.e1_2;
import androidx.lifecycle.p_2;

import fh.q_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a mutable list that starts empty. a() reports its size, so it returns zero until items is
 * filled.
 */
public final class ItemsFragmentAdapter extends y7.e_2 {
    public List items;

    public ItemsFragmentAdapter(e1_2 fragmentManager, p_2 lifecycle) {
        super(fragmentManager, lifecycle);
        q_2.q(lifecycle, "lifecycle");
        List arrayList = new ArrayList();
        this.items = arrayList;
    }

    @Override
    public final int a() {
        return this.items.size();
    }
}
