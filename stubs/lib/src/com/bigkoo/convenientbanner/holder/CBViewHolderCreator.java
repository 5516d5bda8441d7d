// Stand-in for the ConvenientBanner library (com.bigkoo): only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new page holder for every page the banner instantiates.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
