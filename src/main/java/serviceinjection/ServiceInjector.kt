package serviceinjection

/** The services' injector, implemented by the application component. */
interface ServiceInjector
