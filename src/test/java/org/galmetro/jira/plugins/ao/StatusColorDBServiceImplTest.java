/*
 * Checks the database service alone, with no cache in front. Create replaces the color of an
 * existing ID instead of adding a second row, update creates a row for an ID it has not seen, and
 * delete of a missing ID is ignored.
 */
package org.galmetro.jira.plugins.ao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.TestJira;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatusColorDBServiceImplTest {
    private StatusColorDBService db;

    @BeforeEach
    void start() throws Exception {
        db = TestJira.start().component(StatusColorDBService.class);
    }

    @Test
    void creatingTwiceKeepsOneRowWithTheSecondColor() {
        db.createStatusColor("1", "aaaaaa");
        db.createStatusColor("1", "bbbbbb");
        assertEquals(List.of("1=bbbbbb"), rows());
    }

    @Test
    void updatingAnUnknownIdCreatesIt() {
        db.updateStatusColor(new StatusColorImpl("7", "cccccc"));
        assertEquals("cccccc", db.getStatusColor("7").getColor());
    }

    @Test
    void deletingAMissingIdChangesNothingAndAllRowsAreReturned() {
        db.createStatusColor("1", "aaaaaa");
        // A null color is still stored as a row, which rows() shows as 2=null.
        db.createStatusColor("2", null);
        db.deleteStatusColor(new StatusColorImpl("3"));
        assertEquals(List.of("1=aaaaaa", "2=null"), rows());
        db.deleteStatusColor(new StatusColorImpl("1"));
        assertEquals(List.of("2=null"), rows());
    }

    private List<String> rows() {
        // Renders each row as ID=color, with toString of StatusColorImpl giving the ID. It sorts
        // the rows so the order the store returns them in does not matter.
        return db.getAllStatusColors().stream().map(row -> row + "=" + row.getColor()).sorted().toList();
    }
}
