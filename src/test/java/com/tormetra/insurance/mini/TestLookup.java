package com.tormetra.insurance.mini;

import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * The tests' default lookup (named by the system property org.openide.util.Lookup): the services
 * the tests put in, such as a window manager that finds the New Policy window, then the usual
 * META-INF/services.
 */
public class TestLookup extends ProxyLookup {

    static final InstanceContent SERVICES = new InstanceContent();

    public TestLookup() {
        super(new AbstractLookup(SERVICES), Lookups.metaInfServices(TestLookup.class.getClassLoader()));
    }
}
