package app.di

/** The application's injector: MApp has no members to inject, so it declares none. */
interface AppComponentContract
