package app.di

import dagger.hilt.internal.GeneratedComponent

/** The application's injector: MApp has no members to inject, so it declares none. */
interface AppComponentContract : GeneratedComponent
