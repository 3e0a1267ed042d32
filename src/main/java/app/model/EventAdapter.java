/*
 * Maps Event objects to the `Event` SQLite table for DBFlow. The static properties name the
 * columns for queries, the bind methods fill the placeholders of the SQL strings returned at the
 * end, and loadFromCursor rebuilds an Event from a row. Dates are stored as numbers through the
 * DateConverter taken from the database holder. The monitoring session is stored as its id in
 * monitoring_id and reloaded with a separate query. The placeholder order in each bind method must
 * match its SQL string column by column.
 */
package app.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class EventAdapter extends ModelAdapter {

    public static final Property<Long> idProperty = new Property<Long>((Class<?>) app.model.Event.class, "id");

    public static final Property<Integer> typeProperty = new Property<Integer>((Class<?>) app.model.Event.class, "type");

    /**
     * The converter is looked up through the adapter registered with FlowManager for the class, so
     * this property can only convert values once an EventAdapter has been built and registered.
     */
    public static final TypeConvertedProperty<Long, Date> dateFromProperty = new TypeConvertedProperty<Long, Date>(
            (Class<?>) app.model.Event.class, "dateFrom", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> cls) {
                    return ((EventAdapter) FlowManager.getModelAdapter(cls)).dateConverter;
                }
            }
    );

    public static final TypeConvertedProperty<Long, Date> dateToProperty = new TypeConvertedProperty<Long, Date>(
            (Class<?>) app.model.Event.class, "dateTo", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> cls) {
                    return ((EventAdapter) FlowManager.getModelAdapter(cls)).dateConverter;
                }
            }
    );

    public static final Property<String> audioFileProperty = new Property<String>((Class<?>) app.model.Event.class, "audioFile");

    public static final Property<Integer> audioLengthProperty = new Property<Integer>((Class<?>) app.model.Event.class, "audioLength");

    /**
     * Refers to the monitoring_id column rather than to an Event field; the column holds the id of
     * the linked MonitoringSession.
     */
    public static final Property<Long> monitoringIdProperty = new Property<Long>((Class<?>) app.model.Event.class, "monitoring_id");

    public final DateConverter dateConverter;

    static {
        IProperty[] allColumnProperties = { idProperty, typeProperty, dateFromProperty, dateToProperty, audioFileProperty, audioLengthProperty, monitoringIdProperty };
    }

    public EventAdapter(DatabaseHolder converters, DatabaseDefinition database) {
        super(database);
        // The cast requires the holder's converter for Date to be a DateConverter; otherwise
        // construction throws ClassCastException.
        this.dateConverter = (DateConverter) converters.getTypeConverterForClass(Date.class);
    }

    /**
     * Matches a row by id alone; exists and getPrimaryConditionClause both build on this
     * condition.
     */
    public final OperatorGroup primaryCondition(app.model.Event model) {
        OperatorGroup clause = new OperatorGroup();
        clause.and(idProperty.eq(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return primaryCondition((app.model.Event) model);
    }

    @Override
    public final Class<app.model.Event> getModelClass() {
        return app.model.Event.class;
    }

    /**
     * The start offset shifts every slot. Start 0 fills slots 1 to 6 of the insert query, which
     * leaves id to AUTOINCREMENT. bindToStatement passes 1, so slots 2 to 7 follow the id bound in
     * slot 1 of the compiled query. Null dates and a null monitoring bind SQL NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement wrapper, app.model.Event model, int start) {
        wrapper.bindLong(start + 1, model.type);
        wrapper.bindNumberOrNull(start + 2, model.dateFrom != null ? this.dateConverter.getDBValue(model.dateFrom) : null);
        wrapper.bindNumberOrNull(start + 3, model.dateTo != null ? this.dateConverter.getDBValue(model.dateTo) : null);
        wrapper.bindStringOrNull(start + 4, model.audioFile);
        wrapper.bindLong(start + 5, model.audioLength);
        if (model.monitoring != null) {
            wrapper.bindLong(start + 6, model.monitoring.id);
        } else {
            wrapper.bindNull(start + 6);
        }
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement wrapper, Object model) {
        // Binds the only placeholder of the delete query.
        wrapper.bindLong(1, ((app.model.Event) model).id);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement wrapper, Object model, int start) {
        bindToInsertStatement(wrapper, (app.model.Event) model, start);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object object) {
        app.model.Event model = (app.model.Event) object;
        // The OrDefault getters fall back to a default when the column is missing from the cursor
        // or its value is null.
        model.id = cursor.getLongOrDefault("id");
        model.type = cursor.getIntOrDefault("type");
        // getColumnIndex returns -1 for a column the cursor lacks; that case and a null value both
        // pass null to the converter instead of a timestamp.
        int dateFromIndex = cursor.getColumnIndex("dateFrom");
        if (dateFromIndex != -1 && !cursor.isNull(dateFromIndex)) {
            model.dateFrom = this.dateConverter.getModelValue(Long.valueOf(cursor.getLong(dateFromIndex)));
        } else {
            model.dateFrom = this.dateConverter.getModelValue((Long) null);
        }
        int dateToIndex = cursor.getColumnIndex("dateTo");
        if (dateToIndex != -1 && !cursor.isNull(dateToIndex)) {
            model.dateTo = this.dateConverter.getModelValue(Long.valueOf(cursor.getLong(dateToIndex)));
        } else {
            model.dateTo = this.dateConverter.getModelValue((Long) null);
        }
        model.audioFile = cursor.getStringOrDefault("audioFile");
        model.audioLength = cursor.getIntOrDefault("audioLength");
        int monitoringColumnIndex = cursor.getColumnIndex("monitoring_id");
        if (monitoringColumnIndex != -1 && !cursor.isNull(monitoringColumnIndex)) {
            // Each Event row with a monitoring id triggers its own single-row query on
            // MonitoringSession by that id; querySingle gives null when no session matches.
            IProperty[] columns = new IProperty[0];
            Select clause = new Select(columns);
            From from = new From<>(clause, MonitoringSession.class);
            SQLOperator[] condArr = new SQLOperator[0];
            Where condition = new Where<>(from, condArr);
            condition.and(MonitoringAdapter.idProperty.eq(Long.valueOf(cursor.getLong(monitoringColumnIndex))));
            model.monitoring = (MonitoringSession) condition.querySingle();
        } else {
            model.monitoring = null;
        }
    }

    /**
     * Receives the id the database generated on insert and writes it back into the model.
     */
    @Override
    public void updateAutoIncrement(Object model, Number id) {
        ((app.model.Event) model).id = id.longValue();
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        app.model.Event event = (app.model.Event) model;
        // An id of 0 or less counts as never saved, so no query runs; otherwise a row with the
        // same id must be found.
        if (event.id > 0L) {
            Select clause = SQLite.select(new IProperty[0]);
            From from = new From<>(clause, app.model.Event.class);
            SQLOperator[] condArr = {primaryCondition(event)};
            if (new Where<>(from, condArr).hasData(wrapper))
                return true;
        }
        return false;
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return ((app.model.Event) model).id;
    }

    @Override
    public Object newInstance() {
        return new app.model.Event();
    }

    @Override
    public void bindToStatement(DatabaseStatement wrapper, Object model) {
        app.model.Event event = (app.model.Event) model;
        wrapper.bindLong(1, event.id);
        bindToInsertStatement(wrapper, event, 1);
    }

    @Override
    public final ModelSaver<app.model.Event> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement wrapper, Object object) {
        app.model.Event model = (app.model.Event) object;
        // Slot 1 rewrites id with its own value and slot 8 is the WHERE key; both come from
        // model.id, so an update never moves a row to another id.
        wrapper.bindLong(1, model.id);
        wrapper.bindLong(2, model.type);
        wrapper.bindNumberOrNull(3, model.dateFrom != null ? this.dateConverter.getDBValue(model.dateFrom) : null);
        wrapper.bindNumberOrNull(4, model.dateTo != null ? this.dateConverter.getDBValue(model.dateTo) : null);
        wrapper.bindStringOrNull(5, model.audioFile);
        wrapper.bindLong(6, model.audioLength);
        if (model.monitoring != null) {
            wrapper.bindLong(7, model.monitoring.id);
        } else {
            wrapper.bindNull(7);
        }
        wrapper.bindLong(8, model.id);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id, so it is the statement bindToStatement fills, with id in slot 1.
        return "INSERT INTO `Event`(`id`,`type`,`dateFrom`,`dateTo`,`audioFile`,`audioLength`,`monitoring_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The foreign key's target table name is resolved through FlowManager at call time. ON
        // DELETE CASCADE makes the database drop Event rows when their MonitoringSession row is
        // deleted.
        return new StringBuilder("CREATE TABLE IF NOT EXISTS `Event`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `dateFrom` INTEGER, `dateTo` INTEGER, `audioFile` TEXT, `audioLength` INTEGER, `monitoring_id` INTEGER, FOREIGN KEY(`monitoring_id`) REFERENCES ")
                .append(FlowManager.getTableName(MonitoringSession.class)).append("(`id`) ON UPDATE NO ACTION ON DELETE CASCADE);").toString();
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Event` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id so SQLite assigns it; bindToInsertStatement with start 0 fills these six slots
        // in this order.
        return "INSERT INTO `Event`(`type`,`dateFrom`,`dateTo`,`audioFile`,`audioLength`,`monitoring_id`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // Returned with backquotes, as it is written inside the SQL strings.
        return "`Event`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Event` SET `id`=?,`type`=?,`dateFrom`=?,`dateTo`=?,`audioFile`=?,`audioLength`=?,`monitoring_id`=? WHERE `id`=?";
    }
}
