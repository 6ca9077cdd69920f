// Stands in for ConvenientBanner's com.bigkoo.convenientbanner.holder.CBViewHolderCreator: returns a
// new Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {

    Object createHolder();
}
