// Stand-in for the Facebook Audience Network SDK: AdError under the name MoreAppsdata uses.
package com.facebook.ads;

public class c extends AdError {
}
