/*
 * Keeps an in-memory map from status id to color, backed by a database service and mirrored to
 * other cache holders through a message service. The map is static, so every instance shares it,
 * and it also serves as the lock object. Reads fill it lazily: the first lookup on an empty map
 * loads every database row, and if the database has none it seeds a built-in default table. Local
 * changes go to the database, then the map, then out as a message, while addCache and removeCache
 * change only the map and send nothing. Every public method runs under the map's monitor, and
 * getStatusColors hands out a copy of the values.
 */
package org.galmetro.jira.plugins.service;

import com.atlassian.plugin.spring.scanner.annotation.component.JiraComponent;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.ao.StatusColorDBService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of StatusColorService.
 */
@ExportAsService(StatusColorService.class)
@Named("StatusColorService")
@JiraComponent
public class StatusColorServiceImpl implements StatusColorService {
    /**
     * The logger is created for the StatusColorService interface rather than for this class, so
     * the debug lines from loadStatusColors appear under the interface's name in log output and
     * log configuration. It is package-visible and not final, unlike the other fields.
     */
    Logger log = LoggerFactory.getLogger(StatusColorService.class);

    /**
     * Persistence for status colors. Every local add, update and remove writes through it, and
     * loadStatusColors reads all rows from it to fill the map. It is assigned once in the
     * constructor and never replaced.
     */
    private final StatusColorDBService dbService;
    /**
     * Gets one message per local change (new, update or delete), each carrying the status id and
     * the color. addCache and removeCache take the same (statusId, color) pair but change only the
     * map and never call this service, so applying a change through them sends nothing further.
     */
    private final StatusColorMessageService messageService;
    /**
     * Shared cache keyed by the status id string, holding the very StatusColorImpl objects that
     * were put in, not copies. Because it is static, all instances of this class in the same class
     * loader share one map. The synchronized blocks lock on this object, so it must never be
     * reassigned, or threads would lock different monitors.
     */
    private static Map<String, StatusColorImpl> statusColors = new HashMap<>();

    /**
     * Constructor for the status Color Service.
     * @param statusColorDBService An instance of the database service declared in ao library.
     * @param statusColorMessageService An instance of the messageService to be used internally.
     */
    @Inject
    public StatusColorServiceImpl(StatusColorDBService statusColorDBService, StatusColorMessageService statusColorMessageService) {
        // Both collaborators come from injection. The constructor only stores them and does not
        // touch the map, so no database read happens until the first call that finds the map empty
        // and runs loadStatusColors.
        dbService = statusColorDBService;
        messageService = statusColorMessageService;
    }

    /**
     * Fills the shared map from every row the database service returns. Its callers
     * (getStatusColors, getStatusColor, updateStatusColor and addCache) call it only after finding the map empty and
     * while holding the map's monitor. It therefore adds to an empty map and never needs to clear
     * it first.
     */
    private void loadStatusColors()
    {
        log.debug("Loading status colors from DB");
        // Each row is keyed by its getStatusId value. If two rows share an id, HashMap.put keeps
        // the one met later. The row objects are stored as they are, so setColor calls made later
        // by updateStatusColor or addCache change these same instances.
        dbService.getAllStatusColors().forEach(sc -> statusColors.put(sc.getStatusId(), sc));

        // An empty map after the load means the database had no rows, which is the case on first
        // use. For example, with an empty table the forEach adds nothing, isEmpty is true and the
        // defaults are seeded. Each seeded entry is written to the database, so the next load
        // finds rows and takes the logging branch instead.
        if(statusColors.isEmpty())
            populateWithDefaultData();
        else
            log.debug("loaded all statuscolors from DB: {}", statusColors.size());
    }

    /**
     * Runs only from loadStatusColors, under the map's lock, when the database returned nothing.
     * Each entry goes through addStatusColor, so it writes a database row, enters the map and
     * sends its own new-entry message. The order of the calls matters only for the order of
     * inserts and messages, since the HashMap keeps no order.
     */
    private void populateWithDefaultData()
    {
        // Seeds the DB and the cache with default colors for known status ids
        addStatusColor(new StatusColorImpl(Integer.toString(10091), "--ds-background-accent-teal-subtlest"));
        // Integer.toString(18135) gives the key "18135". Lookups compare whole strings, so
        // getStatusColor("18135") finds this entry, while a differently formatted id such as
        // "018135" would miss it and get a fresh default entry.
        addStatusColor(new StatusColorImpl(Integer.toString(18135), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(10090), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18136), "--ds-background-accent-teal-subtlest"));
        // Color strings are stored exactly as written, and one value may serve many ids.
        // "--ds-surface" is used here and again for 19234 and for most ids from 19434 upward.
        addStatusColor(new StatusColorImpl(Integer.toString(20334), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10093), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18137), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10092), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18138), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10095), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10094), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10097), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10096), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18134), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(10536), "--ds-background-accent-purple-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12836), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10535), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12837), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10538), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12834), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10537), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12835), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12838), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10099), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12035), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16635), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12034), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16634), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12036), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14334), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18139), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16638), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10534), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16637), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16636), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18934), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19234), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(18140), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18141), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11636), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(13936), "--ds-background-accent-teal-subtlest"));
        // Ids need not have five digits. Integer.toString(1) gives "1", which the map and the
        // database treat like any other key.
        addStatusColor(new StatusColorImpl(Integer.toString(1), "--ds-background-accent-red-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11635), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11638), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13934), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11637), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13935), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(3), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(4), "--ds-background-accent-red-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(5), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(6), "--ds-background-accent-gray-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15434), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11634), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(12841), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17734), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17735), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(18234), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19445), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19444), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10071), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19447), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10070), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19446), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10073), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19441), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10072), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19440), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10075), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19443), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10074), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19442), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(12935), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10634), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12934), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10077), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12134), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14434), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16734), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10076), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10079), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12136), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10078), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12135), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19449), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19448), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10633), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10080), "--ds-background-accent-red-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17035), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10082), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10081), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10084), "--ds-background-accent-purple-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10083), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19451), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10085), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17034), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(19450), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(11734), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13236), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15534), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13234), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15539), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15538), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13237), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15537), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13238), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15536), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17834), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18334), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18335), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18336), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10051), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11140), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10050), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(16035), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10052), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11141), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16034), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10733), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10055), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14534), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12235), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10059), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18337), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12236), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14535), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16835), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16834), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17134), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19434), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10060), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19436), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19435), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10061), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10064), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10063), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11834), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11837), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10066), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11034), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13334), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15634), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17934), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10065), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13335), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11036), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10067), "--ds-background-accent-purple-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11035), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19438), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10069), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19437), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19439), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(18434), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18435), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16135), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17340), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10031), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11241), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16134), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10030), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11240), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10833), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11243), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11242), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12334), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10037), "--ds-background-accent-orange-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18436), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10039), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12335), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14634), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16934), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10038), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17234), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19535), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19534), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10040), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10042), "--ds-background-accent-orange-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10041), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11934), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11939), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10044), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10043), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13434), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10046), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11135), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10045), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11134), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10048), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11137), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19537), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10047), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11136), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19536), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(11139), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10049), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11138), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15734), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15142), "--ds-background-accent-orange-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15141), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15140), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18534), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16235), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10130), "--ds-background-accent-orange-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15143), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10019), "--ds-background-accent-purple-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10934), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10936), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10132), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10131), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16238), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16237), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16236), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10015), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12436), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18535), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12437), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18536), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10017), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12435), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19634), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(17335), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15034), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11239), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10024), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11234), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10026), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15836), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11235), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15835), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11238), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15834), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10027), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11237), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14034), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16334), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(20034), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10117), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12537), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14836), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12538), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10110), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14038), "--ds-background-accent-purple-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10112), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10233), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(14036), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14037), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12535), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14834), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18634), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10234), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14835), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18635), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10116), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18636), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10115), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12534), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15135), "--ds-background-accent-orange-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15134), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10129), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10128), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10121), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15139), "--ds-background-accent-orange-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10120), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15138), "--ds-background-accent-orange-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10002), "--ds-background-accent-orange-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15137), "--ds-background-accent-orange-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10001), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15136), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13635), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19735), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(11334), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19734), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10006), "--ds-background-accent-orange-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11336), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13634), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19736), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(13040), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(20134), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(14134), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19140), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19141), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10338), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12638), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10337), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13846), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12637), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13847), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13840), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16437), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13841), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16436), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14135), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16435), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14136), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16434), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10334), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13844), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10333), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13845), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18734), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10336), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13842), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10335), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16438), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15234), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19034), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19035), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10107), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10106), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10109), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13736), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10108), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10101), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10100), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15235), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10103), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11434), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13734), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17534), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19834), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(10102), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13735), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17535), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10105), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17536), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10104), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11435), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19835), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(20234), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(18034), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14236), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16536), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18836), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16535), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14234), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16534), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(14235), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10433), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(12734), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18834), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(10434), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(16537), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(18835), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19137), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19136), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19138), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19135), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19134), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(11537), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13837), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11536), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13838), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11538), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13836), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13839), "--ds-background-accent-yellow-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13037), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17638), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19936), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(13035), "--ds-background-accent-purple-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17639), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13036), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(15334), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13834), "--ds-background-accent-lime-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17634), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(11535), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(13039), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17635), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19935), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(11534), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(17636), "--ds-background-accent-teal-subtlest"));
        addStatusColor(new StatusColorImpl(Integer.toString(19934), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19139), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19334), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(19836), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(20335), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(20434), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(21434), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(20535), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(20534), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(20634), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(21035), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(21034), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(21134), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(21234), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(21335), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(21334), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(20735), "--ds-surface"));
        addStatusColor(new StatusColorImpl(Integer.toString(20734), "--ds-background-accent-lime-subtler"));
        addStatusColor(new StatusColorImpl(Integer.toString(20834), "--ds-surface"));
        // After this last call every default id is in both the map and the database. The seeding
        // therefore sends one new-entry message per default, and later loads read these rows back
        // instead of seeding again.
        addStatusColor(new StatusColorImpl(Integer.toString(20934), "--ds-background-accent-lime-subtlest"));
    }
    /**
     * @{inheritDoc}
     * adds an object to the db and the internal cache
     * @param statusColor
     */
    @Override
    public void addStatusColor(StatusColorImpl statusColor)
    {
        synchronized (statusColors)
        {
            // The database write comes first. If createStatusColor throws, the method stops before the
            // map is changed or any message is sent. createStatusColor takes only the id and the
            // color, not the object itself.
            dbService.createStatusColor(statusColor.getStatusId(), statusColor.getColor());
            // put replaces any entry with the same id. The caller's object becomes the cached
            // instance, so later setColor calls by updateStatusColor or addCache change the caller's
            // object too.
            statusColors.put(statusColor.getStatusId(), statusColor);
            // The message is sent only after both the database and the map hold the entry. It carries
            // the same id and color that addCache accepts.
            messageService.sendCacheNewMessage(statusColor.getStatusId(), statusColor.getColor());
        }
    }

    /**
     * @{inheritDoc}
     * @return
     */
    @Override
    public Collection<StatusColorImpl> getStatusColors() {
        // Locking the shared map makes the empty check and the lazy load one step with respect to
        // the other synchronized blocks. For example, two threads that both arrive on an empty map
        // cause only one load: the second thread waits, then finds the map filled.
        synchronized (statusColors)
        {
            // The load runs only on an empty map. When a load yields rows, or the seeding
            // succeeds, the map is no longer empty afterwards, so later calls return straight from
            // the map without reading the database.
            if(statusColors.isEmpty())
                loadStatusColors();

            // A copy of the values, taken under the lock, so callers iterate it while other threads
            // change the map. It holds the cached instances, and removing from it leaves the cache
            // as it is.
            return new ArrayList<>(statusColors.values());
        }
    }

    /**
     * @{inheritDoc}
     * deletes an object from the db and the internal cache
     * @param statusColor
     */
    @Override
    public void removeStatusColor(StatusColorImpl statusColor) {
        synchronized (statusColors)
        {
            // The map entry goes first, keyed by the id only, so the color on the argument does not
            // matter for this step. An id that is not cached makes remove do nothing, yet the database
            // delete and the message below still run.
            statusColors.remove(statusColor.getStatusId());

            // Unlike createStatusColor, the delete receives the whole object. The entry has already
            // left the map by this point, so if this call throws, the map no longer holds the id while
            // the database row may remain.
            dbService.deleteStatusColor(statusColor);
            // The delete message carries both the id and the color. removeCache accepts the same pair
            // but removes by id alone.
            messageService.sendCacheDeleteMessage(statusColor.getStatusId(), statusColor.getColor());
        }
    }

    /**
     * @{inheritDoc}
     * updates an object from the db and the internal cache if the old value exists
     * @param statusColor
     */
    @Override
    public void updateStatusColor(StatusColorImpl statusColor) {
        synchronized (statusColors)
        {
            // Only ids already in the map are updated, after the same lazy load as the reads. For an
            // unknown id the method does nothing at all: no database write and no message.
            if(statusColors.isEmpty())
                loadStatusColors();

            if(statusColors.containsKey(statusColor.getStatusId()))
            {
                // The cached instance is changed in place rather than replaced. Anyone already holding
                // it, from getStatusColor or in a getStatusColors copy, sees the new color, and the
                // caller's own object is not put in the map.
                StatusColorImpl stColor = statusColors.get(statusColor.getStatusId());
                // Only the color is copied from the argument. Any other state on the caller's object
                // is ignored for the cache but still reaches the database through the next call.
                stColor.setColor(statusColor.getColor());

                // The caller's object, not the cached one, goes to the database. Its color equals the
                // cached color at this point because the line above just copied it.
                dbService.updateStatusColor(statusColor);
                // An update is sent as a load message, not a new-entry message. Both carry the id and
                // the color, and addCache handles either case: it updates an existing id in place or
                // inserts a missing one.
                messageService.sendCacheLoadMessage(statusColor.getStatusId(), statusColor.getColor());
            }
        }
    }

    /**
     * Returns the cached entry for an id, creating and storing one when the id is unknown, so a
     * lookup can write to the database. For example, the first getStatusColor("99999") misses,
     * builds an entry whose color is whatever the no-argument constructor leaves, persists and
     * announces it, and returns it. A second call returns that same instance from the map.
     */
    @Override
    public StatusColorImpl getStatusColor(String statusId) {
        // The empty check, the lazy load, the miss check and the creation of a missing entry all
        // happen under one lock. Two threads asking for the same unknown id therefore create it
        // once, and the second thread gets the instance the first one stored.
        synchronized (statusColors)
        {
            // Loading before the miss check matters. Without it, every id would miss on a cold map
            // and get a new default entry even when the database already holds a color for it.
            if(statusColors.isEmpty())
                loadStatusColors();

            // containsKey is checked first because HashMap.get returns null for a missing key, and
            // the method never returns null: it either finds the entry or makes one.
            if(!statusColors.containsKey(statusId))
            {
                // Only the id is set. The color stays as the no-argument constructor leaves it,
                // and that value is what gets written to the database and sent in the new-entry
                // message.
                StatusColorImpl color = new StatusColorImpl();
                color.setStatusId(statusId);

                // addStatusColor runs while this thread holds the map's monitor, so the database
                // insert and the message send happen inside the lock. Java monitors are reentrant,
                // so the nested map access does not block the thread holding the lock.
                addStatusColor(color);
                return color;
            }
            else
                return statusColors.get(statusId);
        }
    }

    /**
     * Applies an id and color to the map only, with no database write and no message. This keeps a
     * change that arrives this way from being persisted or sent out again. An existing entry is
     * updated in place and a missing one is inserted.
     */
    @Override
    public void addCache(String statusId, String color) {
        synchronized (statusColors)
        {
            // The map is filled from the database before anything is inserted here. The lazy load
            // only triggers on an empty map, so putting a single entry into a cold map would make
            // later reads see a non-empty map and never load the remaining rows.
            if(statusColors.isEmpty())
                loadStatusColors();

            // Both branches leave the map holding the given color for the id. Updating in place
            // keeps references handed out earlier pointing at the current color.
            if(statusColors.containsKey(statusId))
            {
                StatusColorImpl stColor = statusColors.get(statusId);
                stColor.setColor(color);
            }
            else
            {
                // A new StatusColorImpl is built from the two strings, so the map never shares an
                // object with the caller in this branch.
                statusColors.put(statusId, new StatusColorImpl(statusId, color));
            }
        }
    }

    /**
     * Drops an id from the map only, touching neither the database nor the message service. The
     * color argument plays no part, and the removal goes by id alone.
     */
    @Override
    public void removeCache(String statusId, String color) {
        synchronized (statusColors)
        {
            // Ids that are not cached are ignored. There is no lazy load here: removing from a
            // cold map leaves it empty, so the next read still loads everything from the database,
            // including this id if its row still exists.
            if(statusColors.containsKey(statusId))
            {
                statusColors.remove(statusId);
            }
        }
    }

}
