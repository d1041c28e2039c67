package com.quavevo.mykaliBusiness;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.shadow.api.Shadow.invokeConstructor;

/**
 * Host fix for the tests: a Resources made without a class loader (as the support library's
 * TintResources is) takes the system class loader, which on a device holds the framework but
 * here holds an uninstrumented copy of it, so drawables named by class (the ProgressDialog's
 * spinner) fail to inflate. Such Resources get the framework's own class loader instead.
 */
@Implements(Resources.class)
public class SandboxResourcesShadow extends ShadowResources {

	@RealObject
	Resources realResources;

	@Implementation
	protected void __constructor__(ClassLoader classLoader) {
		invokeConstructor(Resources.class, realResources,
				ClassParameter.from(ClassLoader.class, classLoader == null ? Resources.class.getClassLoader() : classLoader));
	}
}
