/*
 * Lists the topics of one subject area as tappable rows and opens the test list for the tapped
 * topic. onCreate reads the "category" extra and picks one of four builders, each returning a new
 * list of Category objects. That list goes to a SubjectAdapterDB in a vertical RecyclerView, and a
 * tap starts ListTestDB with the Category at that position. Each builder keeps three parallel
 * arrays: display titles, path slugs and drawable ids. It joins them by index, so the i-th entry
 * of every array must describe the same topic.
 */
package aptitude.master.preparations.tests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aptitude.master.preparations.Category;
import aptitude.master.preparations.R;
import aptitude.master.preparations.SubjectAdapterDB;

import java.util.ArrayList;
import java.util.List;

public class SubjectActivityTestsDB extends AppCompatActivity{

    /**
     * The list shown by the adapter. The click handler reads it at tap time, so a position
     * reported by the adapter indexes straight into it.
     */
    List<Category> categoryList;
    RecyclerView recyclerView;
    SubjectAdapterDB adapter;
    Context context;
    /**
     * Subject key taken from the launching Intent; it alone decides which builder fills the list.
     */
    String category="";

    int allow3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_branchs);

        Intent intent=getIntent();
        category =intent.getStringExtra("category");


        recyclerView = findViewById(R.id.recycler_view_branchs);
        // Lets RecyclerView skip re-measuring itself when adapter contents change. The list here
        // is built once in onCreate and not changed afterwards.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Every branch below replaces this list, so this empty one is never the one shown.
        categoryList = new ArrayList<>();

        // Keys are compared exactly and case-sensitively. "Aptitude" with a capital, or any value
        // not listed, falls to the last branch and shows the aptitude topics.
        if(category.equals("aptitude"))
        {
            categoryList = getCatogeriesAptitude();
        }
        else if(category.equals("reasoning"))
        {
            categoryList = getCatogeriesReasoning();
        }
        else if(category.equals("english"))
        {
            categoryList = getCatogeriesEnglish();
        }
        else if(category.equals("gk"))
        {
            categoryList = getCatogeriesGK();
        }
        else
        {
            categoryList = getCatogeriesAptitude();
        }

        // This list is also the one the click handler indexes. If categoryList is ever replaced,
        // the adapter must get the new list too, or tapped positions will point at the wrong
        // topic.
        adapter = new SubjectAdapterDB(categoryList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SubjectAdapterDB.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getApplicationContext(), ListTestDB.class);
                // The whole Category, carrying its path slug, title and drawable id, travels to
                // ListTestDB under the key "PATH".
                intent.putExtra("PATH",categoryList.get(position));
                startActivity(intent);
            }
        });



        // An exception from setting the title is ignored, so the list still appears.
        try {
            setTitle("Tests");
        } catch (Exception e) {
        }
    }



    /**
     * Builds the aptitude list, which is also the fallback for an unknown key. Each of the three
     * arrays here holds 39 entries, and changing the list means adding or removing at the same
     * index in all three.
     */
    private List<Category> getCatogeriesAptitude() {
        // Display text for each row, in the order the rows appear on screen.
        String[] title = new String[] {
                "Algebra",
                "Alligation",
                "Area",
                "Average",
                "Bankers Discount",
                "Boats and Streams",
                "Calendar",
                "Chain Rule",
                "Clock",
                "Compound Interest",
                "Decimal Fraction",
                "Height and Distance",
                "Interest",
                "Logarithm",
                "Number System",
                "Odd Man Out and Series",
                "Partnership",
                "Percentage",
                "Permutation and Combination",
                "Pipes and Cistern",
                "Probability",
                "Problems on Ages",
                "Problems on H.C.F and L.C.M",
                "Problems on Numbers",
                "Problems on Trains",
                "Profit and Loss",
                "Progressions",
                "Races and Games",
                "Ratio",
                "Simplification",
                "Speed Time and Distance",
                "Square Root and Cube Root",
                "Stocks and Shares",
                "Surds and Indices",
                "Time and Work",
                "Triangles",
                "Trigonometry",
                "True Discount",
                "Volume and Surface Area"
        };
        // Slugs paired by index with the titles above. This value, set through setCategory, is
        // what goes along in the Category to ListTestDB. Most slugs are the lower-cased,
        // hyphenated title, but index 22 is "h.c.f-and-l.c.m" for "Problems on H.C.F and L.C.M".
        // So a slug cannot be rebuilt from its title and must be kept as written.
        String[] path = new String[] { "algebra",
                "alligation",
                "area",
                "average",
                "bankers-discount",
                "boats-and-streams",
                "calendar",
                "chain-rule",
                "clock",
                "compound-interest",
                "decimal-fraction",
                "height-and-distance",
                "interest",
                "logarithm",
                "number-system",
                "odd-man-out-and-series",
                "partnership",
                "percentage",
                "permutation-and-combination",
                "pipes-and-cistern",
                "probability",
                "problems-on-ages",
                "h.c.f-and-l.c.m",
                "problems-on-numbers",
                "problems-on-trains",
                "profit-and-loss",
                "progressions",
                "races-and-games",
                "ratio",
                "simplification",
                "speed-time-and-distance",
                "square-root-and-cube-root",
                "stocks-and-shares",
                "surds-and-indices",
                "time-and-work",
                "triangles",
                "trigonometry",
                "true-discount",
                "volume-and-surface-area"
        };

        // Drawable ids, in the same index order as the titles. A drawable name need not echo its
        // title: index 1 "Alligation" uses a_mixtures and index 12 "Interest" uses
        // simple_interest.
        int[] imageId1 = {
                R.drawable.algebra,
                R.drawable.a_mixtures,
                R.drawable.a_area,
                R.drawable.averages,
                R.drawable.bankers_discount,
                R.drawable.boats_and_streams,
                R.drawable.calendar,
                R.drawable.chain_rule,
                R.drawable.clock,
                R.drawable.compound_interest,
                R.drawable.decimal_fraction,
                R.drawable.a_heightanddistance,
                R.drawable.simple_interest,
                R.drawable.logarithms,
                R.drawable.number_system,
                R.drawable.odd_man_out,
                R.drawable.partnerships,
                R.drawable.percentages,
                R.drawable.a_permutationandcomb,
                R.drawable.pipes,
                R.drawable.probability,
                R.drawable.ages,
                R.drawable.hcf_and_lcm,
                R.drawable.numbers,
                R.drawable.trains,
                R.drawable.profit_and_loss,
                R.drawable.progression,
                R.drawable.racing_and_games,
                R.drawable.ratios_and_proportions,
                R.drawable.simplification,
                R.drawable.time_and_distance,
                R.drawable.square_root,
                R.drawable.stocks_and_shares,
                R.drawable.surds_and_indices,
                R.drawable.time_and_work,
                R.drawable.triangles,
                R.drawable.trignometry,
                R.drawable.true_discount,
                R.drawable.volume_and_surface};

        // A new list is made on every call, so each screen gets its own list to hold.
        ArrayList<Category> data = new ArrayList<Category>();

        // title.length drives the loop, so path and imageId1 need at least as many entries or
        // indexing throws ArrayIndexOutOfBoundsException. Any extra entries in them are ignored.
        // For example, index 0 yields category "algebra", title "Algebra" and image
        // R.drawable.algebra.
        for (int i = 0; i < title.length; i++) {

            Category category=new Category();
            category.setCategory(path[i]);
            category.setTitle(title[i]);
            // setUrl receives the int drawable id taken from imageId1.
            category.setUrl(imageId1[i]);
            data.add(category);
        }



        return data;
    }

    /**
     * Builds the reasoning list of 36 topics. Its image array is declared before the titles here,
     * but pairing still goes purely by index across imageId1, title and path.
     */
    private List<Category> getCatogeriesReasoning() {

        // Entries 29 and 30 both use the statement_and_conclusion drawable. So "Statement And
        // Conclusion" and "Statement Conclusions And Inferences" show the same picture.
        int[] imageId1 = {
                R.drawable.analogy,
                R.drawable.analysing_argument,
                R.drawable.arithmetic_reasoning,
                R.drawable.artificaial_language,
                R.drawable.best_reason_test,
                R.drawable.blood_relations,
                R.drawable.cause_and_effect,
                R.drawable.classification,
                R.drawable.coding_and_decoding,
                R.drawable.continous_pattern,
                R.drawable.course_of_action,
                R.drawable.data_sufficiency,
                R.drawable.direction_sense_test,
                R.drawable.essentials_part,
                R.drawable.a_symbol_series,
                R.drawable.a_logical_deduction,
                R.drawable.logic_problems,
                R.drawable.sequence_alignment,
                R.drawable.making_judgements,
                R.drawable.man_out,
                R.drawable.matching_definitions,
                R.drawable.missing_characters,
                R.drawable.missing_number_finding,
                R.drawable.number_series,
                R.drawable.puzzle,
                R.drawable.series_completion,
                R.drawable.situation_reaction_test,
                R.drawable.statements,
                R.drawable.statements_and_assumptions,
                R.drawable.statement_and_conclusion,
                R.drawable.statement_and_conclusion,
                R.drawable.syllogism,
                R.drawable.a_theme_detection,
                R.drawable.truth_verification,
                R.drawable.a_verbal_classification,
                R.drawable.a_verbal_reasoning};
        // Reasoning titles. For example, index 19 "Man Out" pairs with slug "man-out" and drawable
        // man_out, and each of the three sits at position 19 in its array.
        String[] title = {
                "Analogy",
                "Analyzing Arguments",
                "Arithmetic Reasoning",
                "Artificial Language",
                "Best Reason Test",
                "Blood Relation",
                "Cause And Effect Test",
                "Classification",
                "Coding And Decoding",
                "Continuous Pattern Series",
                "Course Of Action",
                "Data Sufficiency",
                "Direction Sense Test",
                "Essential Part",
                "Letter And Symbol Series",
                "Logical Deduction",
                "Logical Problems",
                "Logical Sequence Of Words",
                "Making Judgments",
                "Man Out",
                "Matching Definitions",
                "Missing Character Finding",
                "Missing Number Finding",
                "Number Series Completion",
                "Puzzle",
                "Series Completion",
                "Situation Reaction Test",
                "Statement And Arguments",
                "Statement And Assumption",
                "Statement And Conclusion",
                "Statement Conclusions And Inferences",
                "Syllogisms",
                "Theme Detection",
                "Truth Verification Of The Statement",
                "Verbal Classification",
                "Verbal Reasoning"};

        // Reasoning slugs all follow the lower-cased, hyphenated form of their title. For example,
        // "Truth Verification Of The Statement" becomes "truth-verification-of-the-statement".
        String[] path = new String[] { "analogy",
                "analyzing-arguments",
                "arithmetic-reasoning",
                "artificial-language",
                "best-reason-test",
                "blood-relation",
                "cause-and-effect-test",
                "classification",
                "coding-and-decoding",
                "continuous-pattern-series",
                "course-of-action",
                "data-sufficiency",
                "direction-sense-test",
                "essential-part",
                "letter-and-symbol-series",
                "logical-deduction",
                "logical-problems",
                "logical-sequence-of-words",
                "making-judgments",
                "man-out",
                "matching-definitions",
                "missing-character-finding",
                "missing-number-finding",
                "number-series-completion",
                "puzzle",
                "series-completion",
                "situation-reaction-test",
                "statement-and-arguments",
                "statement-and-assumption",
                "statement-and-conclusion",
                "statement-conclusions-and-inferences",
                "syllogisms",
                "theme-detection",
                "truth-verification-of-the-statement",
                "verbal-classification",
                "verbal-reasoning" };

        // A new list for this call, filled in array order.
        ArrayList<Category> data = new ArrayList<Category>();

        // Same joining loop as the aptitude builder. The title array's length sets how many rows
        // are built, here 36.
        for (int i = 0; i < title.length; i++) {

            Category category=new Category();
            category.setCategory(path[i]);
            category.setTitle(title[i]);
            category.setUrl(imageId1[i]);
            data.add(category);
        }


        return data;
    }

    /**
     * Builds the English list of 18 topics using the same index pairing.
     */
    private List<Category> getCatogeriesEnglish() {

        // Index 1 pairs drawable sppot_errors with title "Common Error Detection" and slug
        // "common-error-detection".
        int[] imageId1 = {
                R.drawable.antonyms,
                R.drawable.sppot_errors,
                R.drawable.mpleting_statements,
                R.drawable.direct_and_indirect_speech,
                R.drawable.grammar,
                R.drawable.a_idioms_and_phrases,
                R.drawable.one_word_substitute,
                R.drawable.a_ordering_sentence,
                R.drawable.ordering_words,
                R.drawable.a_selecting_words,
                R.drawable.sentence_completion,
                R.drawable.sentence_correction,
                R.drawable.a_sentence_formation,
                R.drawable.sentence_improvement,
                R.drawable.spellings,
                R.drawable.a_synonyms,
                R.drawable.a_verbal_analogies,
                R.drawable.change_of_voice};
        // The first two titles share one source line, so counting lines is not counting indexes:
        // "Common Error Detection" is index 1, not 0.
        String[] title = {
                "Antonyms","Common Error Detection",
                "Completing Statements",
                "Direct And Indirect Speech",
                "Grammar",
                "Idioms And Phrases",
                "One Word Substitution",
                "Ordering Of Sentences",
                "Ordering Of Words",
                "Selecting Words",
                "Sentence Completion",
                "Sentence Correction",
                "Sentence Formation",
                "Sentence Improvement",
                "Spelling Check",
                "Synonyms",
                "Verbal Analogies",
                "Voice"};
        // The last entry, index 17, is "voice"; it goes with title "Voice" and drawable
        // change_of_voice.
        String[] path = new String[] { "antonyms",
                "common-error-detection",
                "completing-statements",
                "direct-and-indirect-speech",
                "grammar",
                "idioms-and-phrases",
                "one-word-substitution",
                "ordering-of-sentences",
                "ordering-of-words",
                "selecting-words",
                "sentence-completion",
                "sentence-correction",
                "sentence-formation",
                "sentence-improvement",
                "spelling-check",
                "synonyms",
                "verbal-analogies",
                "voice"};

        ArrayList<Category> data = new ArrayList<Category>();

        // Joins the three English arrays by index. Adding a topic means adding it at the same
        // position in all three.
        for (int i = 0; i < title.length; i++) {

            Category category=new Category();
            category.setCategory(path[i]);
            category.setTitle(title[i]);
            category.setUrl(imageId1[i]);
            data.add(category);
        }


        return data;
    }
    /**
     * Builds the general knowledge list of 25 topics, joined the same way.
     */
    private List<Category> getCatogeriesGK() {

        // Positions 14 and 15 hold the same drawable, title and slug in all three arrays. The list
        // therefore shows two "Indian Economy" rows that pass the same slug. Editing or removing
        // one means changing all three arrays at that index.
        int[] imageId1 = {
                R.drawable.awards_and_honours,
                R.drawable.general_knowledge,
                R.drawable.biology,
                R.drawable.books_and_authors,
                R.drawable.chemistry,
                R.drawable.computer_fundamentals,
                R.drawable.days_and_years,
                R.drawable.enviromental_science,
                R.drawable.famous_personalities,
                R.drawable.famous_places_in_india,
                R.drawable.general_science,
                R.drawable.geography,
                R.drawable.history,
                R.drawable.indian_culture,
                R.drawable.indian_economy,
                R.drawable.indian_economy,
                R.drawable.indian_politics,
                R.drawable.indian_railways,
                R.drawable.inventions,
                R.drawable.physics,
                R.drawable.sports,
                R.drawable.teaching_and_research,
                R.drawable.technology,
                R.drawable.world_geography,
                R.drawable.world_organissations};
        // General knowledge titles. For example, index 1 "Basic General Knowledge" pairs with
        // drawable general_knowledge and slug "basic-general-knowledge".
        String[] title = {
                "Awards And Honours",
                "Basic General Knowledge",
                "Biology",
                "Books And Authors",
                "Chemistry",
                "Computer Fundamentals",
                "Days And Years",
                "Environmental Science",
                "Famous Personalities",
                "Famous Places In India",
                "General Science",
                "Geography",
                "History",
                "Indian Culture",
                "Indian Economy",
                "Indian Economy",
                "Indian Politics",
                "Indian Railway",
                "Inventions",
                "Physics",
                "Sports",
                "Teaching And Research",
                "Technology",
                "World Geography",
                "World Organisations"};
        // General knowledge slugs keep the lower-cased, hyphenated form of their title. For
        // example, "Famous Places In India" becomes "famous-places-in-india".
        String[] path = new String[] { "awards-and-honours",
                "basic-general-knowledge",
                "biology",
                "books-and-authors",
                "chemistry",
                "computer-fundamentals",
                "days-and-years",
                "environmental-science",
                "famous-personalities",
                "famous-places-in-india",
                "general-science",
                "geography",
                "history",
                "indian-culture",
                "indian-economy",
                "indian-economy",
                "indian-politics",
                "indian-railway",
                "inventions",
                "physics",
                "sports",
                "teaching-and-research",
                "technology",
                "world-geography",
                "world-organisations" };

        ArrayList<Category> data = new ArrayList<Category>();

        // The finished list keeps array order, which is the order the rows appear in the
        // RecyclerView.
        for (int i = 0; i < title.length; i++) {

            Category category=new Category();
            category.setCategory(path[i]);
            category.setTitle(title[i]);
            category.setUrl(imageId1[i]);
            data.add(category);
        }


        return data;
    }
}
