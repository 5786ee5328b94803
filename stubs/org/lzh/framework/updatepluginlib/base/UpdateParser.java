// Replacement for the update library, not served: builds the
// Update from the check worker's response.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateParser {
    Update parse(String httpResponse) throws Exception;
}
