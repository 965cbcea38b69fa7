/*
 * Mutable pair of a search query and an int position; neither setter validates, so the query may
 * be null.
 */
package data;

public class SearchState {
        private String query;
        private int position;

        public String getQuery() { return query; }
        public int getPosition() { return position; }

        public void setQuery(String query) { this.query = query; }
        public void setPosition(int position) { this.position = position; }
}
