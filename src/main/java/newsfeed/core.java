/*
 * Delegates each of this class's methods to a same-named function in the newsfeed.core namespace,
 * which the static block loads when the class initialises. equals, toString, hashCode and clone
 * fall back to Object's behaviour when no function is bound, and main throws instead.
 */
package newsfeed;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core
{
	/**
	 * Vars are resolved once, but whether they hold a function is checked on every call, so later
	 * redefinitions take effect.
	 */
	private static final Var mainVar = Var.internPrivate("newsfeed.core", "-main");

	private static final Var equalsVar = Var.internPrivate("newsfeed.core", "-equals");
	private static final Var toStringVar = Var.internPrivate("newsfeed.core", "-toString");
	private static final Var hashCodeVar = Var.internPrivate("newsfeed.core", "-hashCode");
	private static final Var cloneVar = Var.internPrivate("newsfeed.core", "-clone");

	static{
		try {
			Util.loadWithClass("/newsfeed/core", core.class);
			} catch (Throwable t) {
				// Any load failure propagates unchecked through rethrow.
				throw core.rethrow(t);
			}
	}
	
	@Override
	public boolean equals(final Object obj){
		final Object v;
		if(equalsVar.isBound()) v = equalsVar.get();
		else v = null;
		// An unbound Var and one bound to nil both take the fallback.
		if(v != null)
			return (Boolean)((IFn)v).invoke(this, obj);
		else
			return super.equals(obj);
	}

	@Override
	public String toString(){
		final Object v;
		if(toStringVar.isBound()) v = toStringVar.get();
		else v = null;
		if(v != null)
			return (String)((IFn)v).invoke(this);
		else
			return super.toString();
	}

	@Override
	public int hashCode(){
		final Object v;
		if(hashCodeVar.isBound()) v = hashCodeVar.get();
		else v = null;
		if(v != null)
			return ((Number)((IFn)v).invoke(this)).intValue();
		else
			return super.hashCode();
	}

	@Override
	public Object clone() throws CloneNotSupportedException{
		final Object v;
		if(cloneVar.isBound()) v = cloneVar.get();
		else v = null;
		if(v != null)
			return ((IFn)v).invoke(this);
		else
			return super.clone();
	}

	public static void main(final String[] args){
		final Object v;
		if(mainVar.isBound()) v = mainVar.get();
		else v = null;
		if (v != null)
			((IFn)v).applyTo(RT.seq(args));
		else
			throw new UnsupportedOperationException("newsfeed.core/-main not defined");
	}

	// Throws any throwable unchecked, without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
		// The unchecked cast lets a checked throwable escape undeclared, so nothing is ever
		// returned.
		throw (T) thrown;
	}
}
