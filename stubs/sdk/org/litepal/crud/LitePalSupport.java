// Stand-in for LitePal (org.litepal), which no registry serves: the base of a stored model, which
// saves itself as a new row of its table.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public boolean save() {
        return LitePal.insert(this) != -1;
    }
}
