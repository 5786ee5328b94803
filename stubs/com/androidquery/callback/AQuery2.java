// Replacement for AQuery2, which the served android-query 0.25.9 lacks: the library's AbstractAQuery
// made on a Context, handing on to it.
package com.androidquery.callback;

import android.content.Context;

import com.androidquery.AbstractAQuery;

public class AQuery2 extends AbstractAQuery<AQuery2> {
    public AQuery2(Context context) {
        super(context);
    }
}
