/*
 * Tests the generated core class, which calls vars in the newsfeed.core namespace. The main test
 * writes an RSS and an Atom file and captures the titles main prints. The other tests change the
 * -toString and -main vars and put them back in finally blocks.
 */
package newsfeed;

import static org.junit.Assert.*;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class coreTest
{
	// Made first, so that loading the namespace can't rebind a var a test has changed.
	private final core object = new core();

	/**
	 * Writes the XML to a new temporary file and returns that file's path for use as a main
	 * argument.
	 */
	private static String feed(String xml) throws Exception{
		Path file = Files.createTempFile("feed", ".xml");
		Files.writeString(file, xml);
		return file.toString();
	}

	@Test
	public void mainPrintsTheItemTitlesOfEachFeed() throws Exception{
		String rss = feed("<rss><channel><title>R</title><item><title>One</title></item>"
				+ "<item><title>Two</title></item></channel></rss>");
		String atom = feed("<feed xmlns='http://www.w3.org/2005/Atom'><title>A</title>"
				+ "<entry><title>Three</title></entry></feed>");
		StringWriter out = new StringWriter();
		// Binding *out* to the StringWriter on this thread captures what main prints; popping it
		// keeps the binding out of later tests.
		Var.pushThreadBindings(RT.mapUniqueKeys(RT.OUT, out));
		try {
			core.main(new String[]{rss, atom});
		} finally {
			Var.popThreadBindings();
		}
		assertEquals("One\nTwo\nThree\n", out.toString());
	}

	@Test
	public void toStringIsObjectsUntilItsVarIsBound(){
		assertTrue(object.toString().startsWith("newsfeed.core@"));
		IFn constantly = RT.var("clojure.core", "constantly");
		// The root becomes a function that ignores its arguments and returns "news".
		Var toString = RT.var("newsfeed.core", "-toString", constantly.invoke("news"));
		try {
			assertEquals("news", object.toString());
		} finally {
			toString.unbindRoot();
		}
	}

	@Test(expected = UnsupportedOperationException.class)
	public void mainThrowsWhileMainIsUnbound(){
		Var main = RT.var("newsfeed.core", "-main");
		// The root is saved so finally can rebind it, leaving -main usable by other tests.
		Object root = main.getRawRoot();
		main.unbindRoot();
		try {
			core.main(new String[0]);
		} finally {
			main.bindRoot(root);
		}
	}
}
