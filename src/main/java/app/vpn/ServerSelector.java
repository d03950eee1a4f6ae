package app.vpn;

public final class ServerSelector {

    public e3.i_2 serverConfig;

    /**
     * Returns the first entry whose b is nonzero, or else the first entry. An empty group throws
     * IndexOutOfBoundsException.
     */
    public final e3.i_2.b_2 pickEntry(e3.i_2.d_2 browseNode) {
        for (int i = 0; i < browseNode.b.a.size(); i++) {
            e3.i_2.b_2 entryHolder = (e3.i_2.b_2) browseNode.b.a.get(i);
            if (entryHolder.b != 0L) {
                return entryHolder;
            }
        }
        return (e3.i_2.b_2) browseNode.b.a.get(0);
    }

    /**
     * A group counts as the default if any of its entries has b == 0. Returns the first such
     * group, or null.
     */
    public final e3.i_2.d_2 findDefaultGroup() {
        for (int i = 0; i < this.serverConfig.i.size(); i++) {
            e3.i_2.d_2 browseNode = (e3.i_2.d_2) this.serverConfig.i.get(i);
            for (int i2 = 0; i2 < browseNode.b.a.size(); i2++) {
                if (((e3.i_2.b_2) browseNode.b.a.get(i2)).b == 0L) {
                    return browseNode;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findDefaultGroup, but returns the group's position, or -1 when there is none.
     */
    public final int indexOfDefaultGroup() {
        for (int i = 0; i < this.serverConfig.i.size(); i++) {
            e3.i_2.d_2 browseNode = (e3.i_2.d_2) this.serverConfig.i.get(i);
            for (int i2 = 0; i2 < browseNode.b.a.size(); i2++) {
                if (((e3.i_2.b_2) browseNode.b.a.get(i2)).b == 0L) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The group offered as the special (free-trial) offer: the default group. */
    public final e3.i_2.d_2 getSpecialOffer() {
        return findDefaultGroup();
    }

    /** Position of getSpecialOffer's group, or -1. */
    public final int getOfferIndex() {
        return indexOfDefaultGroup();
    }

    /**
     * Unlike currentHost and currentGroupName, this returns the name of the b == 0 entry.
     */
    public final String currentName() {
        e3.i_2.d_2 findDefaultGroup = findDefaultGroup();
        if (findDefaultGroup == null) {
            return null;
        }
        for (int i = 0; i < findDefaultGroup.b.a.size(); i++) {
            e3.i_2.b_2 entryHolder = (e3.i_2.b_2) findDefaultGroup.b.a.get(i);
            if (entryHolder.b == 0L) {
                return entryHolder.c;
            }
        }
        return null;
    }

    public final String currentHost() {
        return pickEntry(currentGroup()).a;
    }

    /**
     * Falls back to the first group when no default exists, so an empty server list throws here.
     */
    public final e3.i_2.d_2 currentGroup() {
        e3.i_2.d_2 findDefaultGroup = findDefaultGroup();
        return findDefaultGroup == null ? (e3.i_2.d_2) this.serverConfig.i.get(0) : findDefaultGroup;
    }

    public final String currentGroupName() {
        return pickEntry(currentGroup()).c;
    }
}
