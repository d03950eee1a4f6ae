package app.adapter;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.LazyKt;

/*
* Binds the items of one view type; subclasses supply the layout, the view type and the binding.
*/
public abstract class ItemBinder<T> {

    public Context context;
    /**
     * Each list is made by its factory as a new empty ArrayList when first accessed.
     */
    public final Lazy pendingItems = LazyKt.lazy(LazyThreadSafetyMode.NONE,ItemListFactory.INSTANCE);
    public final Lazy cachedItems = LazyKt.lazy(LazyThreadSafetyMode.NONE,ExtraListFactory.INSTANCE);

    /*
    * return the layoutId of this view type
    */
    public abstract int getLayoutId();

    /*
    * return the view type
    */
    public abstract int getViewType();

    public final Context getContext() {
        Context context = this.context;
        // Reading before context is set fails here instead of returning null; if the call returns,
        // throw null raises a NullPointerException.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        return context;
    }

    // bind the data to view
    public abstract void bind(BaseViewHolder holder, T item);
}
