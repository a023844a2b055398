// Stand-in for the Facebook Audience Network SDK: Ad under the name MoreAppsdata uses, for the ads
// that n loads.
package com.facebook.ads;

public interface a_2 {
}
