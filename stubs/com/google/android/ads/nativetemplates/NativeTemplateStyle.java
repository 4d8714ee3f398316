// Stand-in for Google's native ad template style, which apps copy in as source and no registry
// serves. Only what this app calls: the default style from new Builder().build().
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
