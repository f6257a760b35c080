/*
 * Builds the Koin module from the declaration held in SdkModuleDeclaration.
 */
package ads.di

import org.koin.core.module.Module
import org.koin.dsl.module

@JvmField
val sdkModule: Module = module(moduleDeclaration = SdkModuleDeclaration.declaration)
