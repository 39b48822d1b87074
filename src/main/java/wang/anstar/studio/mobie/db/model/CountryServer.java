/*
 * Holds one country entry as a tree node, with an optional list of child nodes that getChildNode
 * returns as given. The country name must be non-null, while the child list may be null.
 */
package wang.anstar.studio.mobie.db.model;

import androidx.annotation.Keep;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import wang.anstar.studio.libs.TreeNode;

@Keep
public final class CountryServer extends TreeNode {
    private final String country;
    private final List<TreeNode> childNode;

    public CountryServer(String country, List<TreeNode> childNode) {
        super();
        // Throws at once on a null country, so getCountry never returns null.
        Intrinsics.checkNotNullParameter(country, "country");
        this.country = country;
        this.childNode = childNode;
    }

    /** A country node without children. */
    public CountryServer(String country) {
        this(country, null);
    }

    @Override
    public List<TreeNode> getChildNode() {
        return this.childNode;
    }

    public final String getCountry() {
        return country;
    }
    
    /**
     * If bit value 2 is set in mask, the list argument is ignored and childNode becomes null.
     */
    public CountryServer(String country, List list, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 2 gives a null child list whatever list is passed, and mask 0 keeps
        // the list.
        this(country, (mask & 2) != 0 ? null : list);
    }
}
