package com.ralsatia.kexiaobaorobotp2p.ui.checkversion;

import android.support.v4.content.FileProvider;

/**
 * Subclasses FileProvider without changes, so it behaves exactly like FileProvider.
 */
public class VersionFileProvider extends FileProvider {
}
