package com.soldetia.mMonit.Utility

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Application-level Glide module.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule()
