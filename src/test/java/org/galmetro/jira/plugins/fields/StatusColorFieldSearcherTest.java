/*
 * Tests the searcher of the status color field. Its search parts exist only after init. Its sort
 * reads stored colors through a value loader, and that loader's comparator orders status names
 * ignoring case, with nulls last. The field type's own compare, by contrast, is case-sensitive.
 */
package org.galmetro.jira.plugins.fields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.search.DefaultValueLoaderFieldSort;
import com.atlassian.jira.search.FieldSort;
import com.atlassian.jira.standin.PluginContainer;
import com.atlassian.query.operator.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.TestJira;
import org.galmetro.jira.plugins.ao.StatusColorDBService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatusColorFieldSearcherTest {
    private final CustomField field = new CustomField("customfield_10000", "Status Color");
    private PluginContainer plugin;
    private StatusColorFieldSearcher<?> searcher;

    @BeforeEach
    void start() throws Exception {
        plugin = TestJira.start();
        searcher = plugin.create(StatusColorFieldSearcher.class);
    }

    @Test
    void itsPartsAreThereOnlyAfterInit() {
        // Each getter throws IllegalStateException until init(field) has run, so Jira must call
        // init first.
        assertThrows(IllegalStateException.class, searcher::getSearchInformation);
        assertThrows(IllegalStateException.class, searcher::getSearchInputTransformer);
        assertThrows(IllegalStateException.class, searcher::getSearchRenderer);
        assertThrows(IllegalStateException.class, searcher::getCustomFieldSearcherClauseHandler);

        searcher.init(field);
        assertEquals("customfield_10000", searcher.getSearchInformation().getId());
        // After init, the clause handler accepts only equality and emptiness operators: EQUALS,
        // NOT_EQUALS, IS and IS_NOT.
        assertEquals(EnumSet.of(Operator.EQUALS, Operator.NOT_EQUALS, Operator.IS, Operator.IS_NOT),
                searcher.getCustomFieldSearcherClauseHandler().getSupportedOperators());
    }

    @Test
    void theSortLoadsStoredColorsAndOrdersNamesIgnoringCaseWithNullsLast() throws Exception {
        plugin.component(StatusColorDBService.class).createStatusColor("1", "abcdef");
        // The first sort for ascending order is expected to be a DefaultValueLoaderFieldSort
        // holding a StatusFieldValueLoader; the casts fail if either changes.
        StatusFieldValueLoader loader = (StatusFieldValueLoader) ((DefaultValueLoaderFieldSort) searcher
                .getFieldSorts(field, FieldSort.Order.ASC).get(0)).getFieldValueLoader();
        // A null status ID gives a null value rather than an error.
        assertNull(loader.loadValue(null));
        assertEquals("abcdef", loader.loadValue("1").getColor());

        StatusColorImpl done = named("1", "Done");
        StatusColorImpl closed = named("2", "closed");
        StatusColorImpl unnamed = named("3", null);
        List<StatusColorImpl> values = new ArrayList<>(Arrays.asList(null, unnamed, done, closed));
        values.sort(loader.getComparator());
        // Ignoring case, "closed" comes before "Done" since c precedes d. unnamed has a null name
        // and follows both, and the null element goes last. The sorted list is therefore closed,
        // done, unnamed, null.
        assertEquals(Arrays.asList(closed, done, unnamed, null), values);
    }

    /**
     * Builds a value with only an ID and a status name; color and icon URL stay null.
     */
    private static StatusColorImpl named(String statusId, String statusName) {
        StatusColorImpl value = new StatusColorImpl(statusId);
        value.setStatusName(statusName);
        return value;
    }
}
