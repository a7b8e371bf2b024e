/*
 * FileProvider subclass with no overrides; it behaves exactly as FileProvider.
 */
package belvetia.bfbcdeba.deaabaab.utils;

import androidx.core.content.FileProvider;

public class BelvetiaTUIFileProvider extends FileProvider {
}
