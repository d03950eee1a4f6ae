package app.serverlist;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import kotlin.jvm.internal.Intrinsics;
import app.vpn.SpeedTestManager;

public final class ServerListAdapter extends BaseNodeAdapter {

    /* Extra view types that isFixedViewType() also reports as fixed. */
    public final HashSet<Integer> fixedViewTypes = new HashSet<>();
    
    /* Source of ping data; null until one is set. */
    public SpeedTestManager pingCache = null;

    public ServerListAdapter() {
        CountryHeaderProvider countryHeaderProvider = new CountryHeaderProvider(this);
        // 100 is CountryHeaderProvider's item view type, so header rows are reported as fixed view
        // types.
        this.fixedViewTypes.add(100);
        this.addProvider(countryHeaderProvider);

        ServerItemProvider serverItemProvider = new ServerItemProvider(this);
        this.addProvider(serverItemProvider);
    }

    /**
     * Country rows are drawn by the header binder (100), server rows by the item binder (101).
     */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        return data.get(position) instanceof CountryGroup ? 100 : 101;
    }

    /**
     * A view type is fixed if it is one of these four constants or is in fixedViewTypes.
     */
    @Override
    public final boolean isFixedViewType(int viewType) {
        // View types that the base adapter always treats as fixed.
        boolean builtIn = viewType == EMPTY_VIEW || viewType == HEADER_VIEW
                || viewType == FOOTER_VIEW || viewType == LOAD_MORE_VIEW;

        return builtIn || this.fixedViewTypes.contains(viewType);
    }

    /**
     * Registers a binder in the provider map.
     *
     * @param binder a custom binder
     */
    public final void addProvider(BaseNodeProvider binder) {
        new WeakReference<>(this);
        // Binders are keyed by getItemViewType(), so each one needs a distinct type (100 and 101 here).
        addNodeProvider(binder);
    }

    /**
     * Toggle expand state for group item at index. If the item is already expanded,
     * collapse it, otherwise expand it.
     *
     * @param index index of child, including the sub child.
     * @return the number of child item added or removed.
     */
    public final int toggleExpand(int index) {
        // Returns 0 without changes for a node that cannot expand. startIndex always equals index,
        // because level0Count is still 0 at that point.
        BaseNode baseNode = getData().get(index);
        boolean expanded;

        int level0Count = 0;
        if (baseNode instanceof BaseExpandNode) {
            expanded = ((BaseExpandNode) baseNode).isExpanded();
        } else {
            return level0Count;
        }

        int startIndex = index + level0Count;

        if (expanded) {
            BaseNode myNode = getData().get(index);
            if (myNode instanceof BaseExpandNode && ((BaseExpandNode) myNode).isExpanded()) {
                ((BaseExpandNode) myNode).setExpanded(false);

                List<BaseNode> subList;
                List<BaseNode> subItemList = myNode.getChildNode();
                if (subItemList == null || subItemList.isEmpty()) {
                    subList = null;
                } else {
                    List<BaseNode> children = myNode.getChildNode();
                    Intrinsics.checkNotNull(children);
                    subList = flattenItems(children, null);
                }

                if (subList == null) {
                    notifyItemChanged(startIndex, null);
                } else {
                    level0Count += subList.size();
                    // The rows removed are the flattened children. flattenItems follows the nested
                    // expanded flags, so the result matches exactly the rows shown under this
                    // node. The node's own flag is cleared first, which does not affect its
                    // children.
                    getData().removeAll(subList);
                    // Redraw the node itself (e.g. the arrow icon) first, then report the removed
                    // range that starts just after it.
                    notifyItemChanged(startIndex, null);
                    notifyItemRangeRemoved(startIndex + 1, subList.size());
                }
            }
        } else {
            BaseNode myNode = getData().get(index);
            if (myNode instanceof BaseExpandNode && !((BaseExpandNode) myNode).isExpanded()) {
                ((BaseExpandNode) myNode).setExpanded(true);

                List<BaseNode> subList;
                List<BaseNode> subItemList = myNode.getChildNode();
                if (subItemList == null || subItemList.isEmpty()) {
                    subList = null;
                } else {
                    List<BaseNode> children = myNode.getChildNode();
                    Intrinsics.checkNotNull(children);
                    subList = flattenItems(children, null);
                }

                if (subList == null) {
                    notifyItemChanged(startIndex, null);
                } else {
                    level0Count += subList.size();
                    // Children go directly after the node, matching the range reported below.
                    getData().addAll(startIndex + 1, subList);
                    notifyItemChanged(startIndex, null);
                    notifyItemRangeInserted(startIndex + 1, subList.size());
                }
            }
        }

        return level0Count;
    }

    /**
     * Depth-first: each node is followed by its visible descendants, then by its footer if it has
     * one. Non-expandable nodes always descend; expandable ones descend only when expand is true
     * or they are already expanded. E.g. an expanded header with two servers gives [header, s1,
     * s2].
     */
    public final List flattenItems(Collection items, Boolean expand) {
        ArrayList res = new ArrayList();

        for (Object element : items) {
            BaseNode item = (BaseNode) element;
            res.add(item);

            if (!(item instanceof BaseExpandNode)) {
                List<BaseNode> subItems = item.getChildNode();
                if (!(subItems == null || subItems.isEmpty())) {
                    res.addAll(this.flattenItems(subItems, expand));
                }
            }

            if (item instanceof BaseExpandNode && (Intrinsics.areEqual(expand, true) || ((BaseExpandNode) item).isExpanded())) {
                List<BaseNode> subItems = item.getChildNode();
                if (!(subItems == null || subItems.isEmpty())) {
                    res.addAll(this.flattenItems(subItems, expand));
                }
            }

            // A non-null expand overwrites the flag only after the children are collected, and it
            // applies at every nested level because expand is passed down.
            if (item instanceof BaseExpandNode && expand != null) {
                ((BaseExpandNode) item).setExpanded(expand.booleanValue());
            }

            if (item instanceof NodeFooterImp) {
                BaseNode footer = ((NodeFooterImp) item).getFooterNode();
                if (footer != null) {
                    res.add(footer);
                }
            }
        }

        return res;
    }

    /**
     * Returns -1 without a ping source, which callers treat like an unmeasured ping (<= 0).
     */
    public final synchronized long getPing(String serverKey) {
        SpeedTestManager pingCache = this.pingCache;
        if (pingCache != null) {
            return pingCache.getLatency(serverKey);
        } else {
            return -1;
        }
    }

    public final synchronized SpeedTestManager getPingCache() {
        return this.pingCache;
    }

}
