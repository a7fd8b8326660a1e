/*
 * Custom field searcher that lets the status color field be indexed, searched in JQL by exact text
 * and sorted. init(field) builds all search components for one field and stores them in volatile
 * fields; each getter throws IllegalStateException until init has run, so init must precede any
 * use. Searches go through an exact-text indexer, input transformer and clause handler limited to
 * equality operators and EMPTY, while sorting is delegated to a StatusFieldValueLoader backed by
 * the injected StatusColorService.
 */
package org.galmetro.jira.plugins.fields;

import com.atlassian.jira.JiraDataTypes;
import com.atlassian.jira.issue.customfields.CustomFieldSearcher;
import com.atlassian.jira.issue.customfields.CustomFieldValueProvider;
import com.atlassian.jira.issue.customfields.FieldSortsCustomFieldSearcher;
import com.atlassian.jira.issue.customfields.SingleValueCustomFieldValueProvider;
import com.atlassian.jira.issue.customfields.searchers.AbstractInitializationCustomFieldSearcher;
import com.atlassian.jira.issue.customfields.searchers.CustomFieldSearcherClauseHandler;
import com.atlassian.jira.issue.customfields.searchers.SimpleCustomFieldSearcherClauseHandler;
import com.atlassian.jira.issue.customfields.searchers.information.CustomFieldSearcherInformation;
import com.atlassian.jira.issue.customfields.searchers.renderer.CustomFieldRenderer;
import com.atlassian.jira.issue.customfields.searchers.transformer.CustomFieldInputHelper;
import com.atlassian.jira.issue.customfields.searchers.transformer.ExactTextCustomFieldSearchInputTransformer;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.index.IndexingFeatures;
import com.atlassian.jira.issue.search.ClauseNames;
import com.atlassian.jira.issue.search.searchers.information.SearcherInformation;
import com.atlassian.jira.issue.search.searchers.renderer.SearchRenderer;
import com.atlassian.jira.issue.search.searchers.transformer.SearchInputTransformer;
import com.atlassian.jira.jql.operand.JqlOperandResolver;
import com.atlassian.jira.jql.operator.OperatorClasses;
import com.atlassian.jira.jql.util.IndexValueConverter;
import com.atlassian.jira.jql.util.SimpleIndexValueConverter;
import com.atlassian.jira.jql.validator.ExactTextCustomFieldValidator;
import com.atlassian.jira.search.DefaultValueLoaderFieldSort;
import com.atlassian.jira.search.FieldSort;
import com.atlassian.jira.search.issue.index.indexers.impl.ExactTextCustomFieldIndexer;
import com.atlassian.jira.search.jql.ActualValueCustomFieldClauseQueryMapper;
import com.atlassian.jira.util.dbc.Assertions;
import com.atlassian.jira.web.FieldVisibilityManager;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.query.operator.Operator;

import jakarta.inject.Inject;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.log4j.Logger;
import org.galmetro.jira.plugins.service.StatusColorService;

public class StatusColorFieldSearcher<CustomFieldSearcherModuleDescriptor> extends AbstractInitializationCustomFieldSearcher implements CustomFieldSearcher, FieldSortsCustomFieldSearcher
{
    protected static final Logger log = Logger
            .getLogger(StatusColorFieldSearcher.class);

    @ComponentImport
    private final FieldVisibilityManager fieldVisibilityManager;
    @ComponentImport
    private final JqlOperandResolver jqlOperandResolver;
    @ComponentImport
    private final CustomFieldInputHelper customFieldInputHelper;
    @ComponentImport
    private final IndexingFeatures indexingFeatures;
    private final StatusColorService statusColorService;
    /**
     * Built only by init and read by the getters; volatile makes the values written by init
     * visible to other threads that call the getters afterwards.
     */
    private volatile SearcherInformation<CustomField> searcherInformation;
    private volatile SearchInputTransformer searchInputTransformer;
    private volatile SearchRenderer searchRenderer;
    private volatile CustomFieldSearcherClauseHandler customFieldSearcherClauseHandler;
    private final AtomicReference<CustomFieldSearcherModuleDescriptor> descriptorRef = new AtomicReference<CustomFieldSearcherModuleDescriptor>();

    /**
     * Assertions.notNull rejects a null customFieldInputHelper or indexingFeatures at
     * construction; the resolver, visibility manager and color service are stored without a check.
     */
    @Inject
    public StatusColorFieldSearcher(
            JqlOperandResolver jqlOperandResolver,
            CustomFieldInputHelper customFieldInputHelper,
            FieldVisibilityManager fieldVisibilityManager,
            IndexingFeatures indexingFeatures,
            StatusColorService statusColorService)
    {
        this.fieldVisibilityManager = fieldVisibilityManager;
        this.jqlOperandResolver = jqlOperandResolver;
        this.customFieldInputHelper = Assertions.notNull("customFieldInputHelper", customFieldInputHelper);
        this.indexingFeatures = Assertions.notNull("indexingFeatures", indexingFeatures);
        this.statusColorService = statusColorService;
    }

    @Override
    public void init(CustomField field)
    {
        log.error("Inside the Init method ");
        ClauseNames names = field.getClauseNames();
        // Indexes the field's value as exact text; indexingFeatures decides whether null values
        // are skipped at index time.
        ExactTextCustomFieldIndexer indexer = new ExactTextCustomFieldIndexer(fieldVisibilityManager, field, indexingFeatures.isSkipIndexingNullEnabled());
        // Index values go through SimpleIndexValueConverter, and a single-value provider feeds the
        // renderer one value per field.
        IndexValueConverter indexValueConverter = new SimpleIndexValueConverter(false);
        CustomFieldValueProvider customFieldValueProvider = new SingleValueCustomFieldValueProvider();

        // Searcher information takes the custom field's ID as its own ID, which the input
        // transformer below reuses, and lists the single exact-text indexer.
        searcherInformation = new CustomFieldSearcherInformation.Builder(field.getId())
                .nameKey(field.getNameKey())
                .indexers(Collections.singletonList(indexer))
                .fieldReference(new AtomicReference<>(field))
                .build();

        // Renders the search form using the field's clause names and the descriptor returned by
        // the inherited getDescriptor().
        searchRenderer = new CustomFieldRenderer(names, getDescriptor(), field, customFieldValueProvider, fieldVisibilityManager);
        searchInputTransformer = new ExactTextCustomFieldSearchInputTransformer(field, names, searcherInformation.getId(), customFieldInputHelper);

        // Only equality operators plus EMPTY are accepted, so JQL such as ~ or < on this field is
        // not supported by this handler.
        Set<Operator> supportedOperators = OperatorClasses.EQUALITY_OPERATORS_WITH_EMPTY;

        // Validation and query mapping both treat values as exact text, and the mapper resolves
        // operands through jqlOperandResolver against the field's ID.
        customFieldSearcherClauseHandler = new SimpleCustomFieldSearcherClauseHandler(
                new ExactTextCustomFieldValidator(),
                new ActualValueCustomFieldClauseQueryMapper(field.getId(), jqlOperandResolver, indexValueConverter, false),
                supportedOperators,
                JiraDataTypes.TEXT);
    }

    /**
     * Same guard as the other getters: calling before init throws instead of returning null.
     */
    @Override
    public SearcherInformation<CustomField> getSearchInformation()
    {
        if (searcherInformation == null)
        {
            throw new IllegalStateException("Attempt to retrieve SearcherInformation off uninitialised custom field searcher.");
        }
        return searcherInformation;
    }

    /**
     * Returns the exact-text transformer that turns search-form input into JQL for this field,
     * once init has set it.
     */
    @Override
    public SearchInputTransformer getSearchInputTransformer()
    {
        if (searchInputTransformer == null)
        {
            throw new IllegalStateException("Attempt to retrieve searchInputTransformer off uninitialised custom field searcher.");
        }
        return searchInputTransformer;
    }

    @Override
    public SearchRenderer getSearchRenderer()
    {
        if (searchRenderer == null)
        {
            throw new IllegalStateException("Attempt to retrieve searchRenderer off uninitialised custom field searcher.");
        }
        return searchRenderer;
    }

    @Override
    public CustomFieldSearcherClauseHandler getCustomFieldSearcherClauseHandler()
    {
        if (customFieldSearcherClauseHandler == null)
        {
            throw new IllegalStateException("Attempt to retrieve customFieldSearcherClauseHandler off uninitialised custom field searcher.");
        }
        return customFieldSearcherClauseHandler;
    }

    /**
     * Each call wraps a new StatusFieldValueLoader in a DefaultValueLoaderFieldSort with the
     * requested order; the customField argument is not used, and the loader fetches its values
     * through StatusColorService.
     */
    public List<FieldSort> getFieldSorts(final CustomField customField, final FieldSort.Order order) {
        log.error("GetFieldSorts method");
        return Collections.singletonList(new DefaultValueLoaderFieldSort(new StatusFieldValueLoader(statusColorService), order));
    }
}
