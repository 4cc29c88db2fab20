package com.raltedor.sdk.provider;

import androidx.core.content.FileProvider;

/**
 * 作为FileProvider.getUriForFile参数，需在AndroidManifest.xml中配置
 */
public class CustomFileProvider extends FileProvider {
}
