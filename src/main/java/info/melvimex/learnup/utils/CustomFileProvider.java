/*
 * FileProvider subclass that adds nothing and inherits all content-sharing behaviour from the
 * androidx FileProvider.
 */
package info.melvimex.learnup.utils;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {
}
