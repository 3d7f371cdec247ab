(ns newsfeed.core
  (:require [clojure.xml :as xml]))

(defn- titles
  "The titles of an RSS feed's items and an Atom feed's entries, in the feed's order."
  [feed]
  (for [node (xml-seq (xml/parse feed))
        :when (#{:item :entry} (:tag node))
        child (:content node)
        :when (= :title (:tag child))]
    (apply str (:content child))))

(defn -main [& feeds]
  (doseq [feed feeds, title (titles feed)]
    (println title)))
