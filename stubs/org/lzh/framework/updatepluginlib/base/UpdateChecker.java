// Replacement for the update library, not served: whether the
// parsed update is to be offered.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateChecker {
    boolean check(Update update) throws Exception;
}
