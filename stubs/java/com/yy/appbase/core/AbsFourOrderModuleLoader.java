// Stand-in for the host app: the base of a module loader, whose hooks the host runs after start-up.
package com.yy.appbase.core;

public abstract class AbsFourOrderModuleLoader {
    public abstract void afterStartupThreeSecond();

    public abstract void afterStartupFiveSecond();

    public abstract void afterStartupTenSecond();
}
