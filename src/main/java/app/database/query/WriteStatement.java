/*
 * Supplies the SQL text for one write statement on a Room database, chosen by an integer index
 * fixed at construction. createSql maps each of the indices 0 to 25 to its own DELETE or UPDATE
 * statement and sends every other value to the worktag delete. Callers bind arguments to the ?
 * placeholders in the order they appear.
 */
package app.database.query;

import app.db.support.RoomDatabase;
import app.db.support.SharedSqlStatement;

// Cada índice seleciona a instrução SQL correspondente.
public final class WriteStatement extends SharedSqlStatement {
    /**
     * Never reassigned, so an instance always yields the same SQL.
     */
    public final int queryIndex;

    public WriteStatement(RoomDatabase database, int queryIndex) {
        super(database);
        this.queryIndex = queryIndex;
    }

    @Override
    public String createSql() {
        switch (this.queryIndex) {
            case 0:
                return "DELETE FROM SwapResponse WHERE output_path = ?";
            case 1:
                // SwapResponse and swapresponse name the same table, since SQLite table names are
                // case-insensitive; here the new value is bound first and output_path second.
                return "UPDATE swapresponse SET upscale2 = ? WHERE output_path = ?";
            case 2:
                return "UPDATE swapresponse SET upscale3 = ? WHERE output_path = ?";
            case 3:
                return "UPDATE swapresponse SET upscale4 = ? WHERE output_path = ?";
            case 4:
                return "DELETE FROM GenModelData WHERE id = ?";
            case 5:
                return "DELETE FROM GenStyleData WHERE id = ?";
            case 6:
                return "DELETE FROM GenerateImage";
            case 7:
                return "DELETE FROM GeneratedImageModel WHERE pid = ?";
            case 8:
                return "UPDATE GeneratedImageModel SET upscaled2 = ? WHERE id = ?";
            case 9:
                return "UPDATE GeneratedImageModel SET upscaled3 = ? WHERE id = ?";
            case 10:
                return "UPDATE GeneratedImageModel SET upscaled4 = ? WHERE id = ?";
            case 11:
                // Binds work_spec_id and then generation; case 12 drops the generation filter.
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 12:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 13:
                return "DELETE from WorkProgress where work_spec_id=?";
            case 14:
                return "DELETE FROM WorkProgress";
            case 15:
                return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            case 16:
                // Takes no arguments and touches every workspec row whose state is not 2, 3 or 5.
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            case 17:
                // Deletes a row in state 2, 3 or 5 only when no dependency row names it as
                // prerequisite of a work spec outside those states.
                return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
            case 18:
                return "UPDATE workspec SET generation=generation+1 WHERE id=?";
            case 19:
                return "DELETE FROM workspec WHERE id=?";
            case 20:
                return "UPDATE workspec SET state=? WHERE id=?";
            case 21:
                return "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
            case 22:
                return "UPDATE workspec SET output=? WHERE id=?";
            case 23:
                return "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
            case 24:
                return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
            case 25:
                return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            default:
                return "DELETE FROM worktag WHERE work_spec_id=?";
        }
    }
}
