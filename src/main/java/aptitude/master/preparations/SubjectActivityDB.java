/*
 * Shows a hard-coded list of practice topics for one of four groups chosen by the category extra,
 * and opens QuestionBranchesIndividualActivity for the tapped topic. onCreate picks one of four
 * builder methods, each of which walks three parallel arrays (display titles, slug strings,
 * drawable ids) by index and turns each position into a Category, keeping array order. The
 * resulting list is stored in the categoryList field and handed to SubjectAdapterDB; the click
 * listener reads the same field by adapter position, so a row's index and its list index refer to
 * the same topic. No network or database access happens here.
 */
package aptitude.master.preparations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SubjectActivityDB extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_branchs);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, replacing the field's "" default;
        // the equals calls below are made on this value, so callers must pass category.
        category= intent.getStringExtra("category");

        recyclerView=findViewById(R.id.recycler_view_branchs);
        // Tells RecyclerView that item changes will not resize the list view itself, letting it
        // skip full relayouts.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        categoryList=new ArrayList<>();

        // Any exception from setTitle is swallowed so the list is still built.
        try {
            setTitle("Practice");
        }catch (Exception e){}

        // Matching is exact and case-sensitive: "aptitude", "reasoning", "english" and "gk" select
        // their lists; any other value, such as "Aptitude" or "maths", falls through to the
        // aptitude list.
        if(category.equals("aptitude")){
            categoryList=getCatogeriesAptitude();
        }else if(category.equals("reasoning")){
            categoryList=getCatogeriesReasoning();
        }else if(category.equals("english")){
            categoryList=getCatogeriesEnglish();
        }else if(category.equals("gk")){
            categoryList=getCatogeriesGK();
        }else {
            categoryList=getCatogeriesAptitude();
        }

        // The adapter keeps this same list object, so categoryList must not be reassigned later
        // without giving the adapter the new list.
        adapter = new SubjectAdapterDB(categoryList);
        recyclerView.setAdapter(adapter);


        // The listener is set after setAdapter but still reaches every row, because
        // SubjectAdapterDB copies it into each holder only when rows are created during layout,
        // which runs after onCreate returns.
        adapter.setOnItemClickListener(new SubjectAdapterDB.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getApplicationContext(), QuestionBranchesIndividualActivity.class);
                // Passes the whole Category object, not a string, under PATH; this putExtra call
                // compiles only if Category is Serializable or Parcelable, and the receiving
                // activity has to read it back as that type.
                intent.putExtra("PATH",categoryList.get(position));
                startActivity(intent);
            }
        });
    }




    /*===============================================================*/
    /*====================  Aptitude categories   ========================*/
    /*===============================================================*/
    private List<Category> getCatogeriesAptitude(){
        // Builds a new list on every call; this local shadows the categoryList field, which is
        // only set by the assignment in onCreate.
        List<Category> categoryList=new ArrayList<>();
        // title, url and imgUrl are parallel: entry i of each describes the same topic, so adding
        // or reordering a topic means editing all three arrays at the same index.
        String title[]={"Algebra",
                "Alligation and Mixture",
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
                "Volume and Surface Area",
        };
        // Slugs are not derived from the titles; index 22 pairs "Problems on H.C.F and L.C.M" with
        // "h.c.f-and-l.c.m", so each slug is kept in step by hand.
        String url[]={
                "algebra",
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
                "volume-and-surface-area",
                };
        // Holds drawable resource ids; SubjectAdapterDB passes each one to setImageResource as the
        // row icon.
        int imgUrl[]={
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
                R.drawable.volume_and_surface
           };

        // The loop is bounded by title.length alone: if url or imgUrl were shorter it would throw
        // ArrayIndexOutOfBoundsException, and extra trailing entries in them would be dropped. At
        // i = 12 the Category gets title "Interest", slug "interest" and icon
        // R.drawable.simple_interest.
        for(int i=0;i<title.length;i++)
        {

            Category category= new Category();
            category.setUrl(imgUrl[i]);
            category.setCategory(url[i]);
            category.setTitle(title[i]);

            // Entries are appended in array order, which becomes the on-screen row order.
            categoryList.add(category);
        }
        return  categoryList;
    }

    /*===============================================================*/
    /*======================   Reasoning categories  ========================*/
    /*===============================================================*/
    private List<Category> getCatogeriesReasoning(){


        // The same kind of shadowing local as in the aptitude builder; the field is not touched
        // here.
        List<Category> categoryList=new ArrayList<>();
        // Parallel with url and imgUrl below by index, under the same rule as the aptitude arrays.
        String title[]={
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
                "Verbal Reasoning",
        };
        String url[]={
                "analogy",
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
                "verbal-reasoning",
                };

        // An icon id may repeat: "Statement And Conclusion" and "Statement Conclusions And
        // Inferences" both get R.drawable.statement_and_conclusion, since only the index ties an
        // icon to a title.
        int imgUrl[]={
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
                R.drawable.direction_sense_test ,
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
               R.drawable.a_verbal_reasoning
        };

        // Indexing follows title.length, so url and imgUrl must be at least as long; at i = 0 the
        // entry is "Analogy", "analogy", R.drawable.analogy.
        for(int i=0;i<title.length;i++)
        {

            Category category= new Category();
            category.setCategory(url[i]);
            category.setTitle(title[i]);
            category.setUrl(imgUrl[i]);

            categoryList.add(category);
        }
        return  categoryList;

    }

    /*===============================================================*/
    /*======================   English categories  ========================*/
    /*===============================================================*/
    private List<Category> getCatogeriesEnglish(){

        // A fresh local list per call, shadowing the field.
        List<Category> categoryList=new ArrayList<>();
        String title[]={
                "Antonyms",
                "Common Error Detection",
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
                "Voice",
        };
        // Slugs line up with the titles above by index; "Common Error Detection" at index 1 maps
        // to "common-error-detection".
        String url[]={
                "antonyms",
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
                "voice",
        };

        // Icon ids in the same order; index 1's R.drawable.sppot_errors is the icon for Common
        // Error Detection.
        int imgUrl[]={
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
                R.drawable.change_of_voice,
        };
        // The same index-driven pairing; a shorter url or imgUrl array would throw inside this
        // loop.
        for(int i=0;i<title.length;i++)
        {

            Category category= new Category();
            category.setCategory(url[i]);
            category.setTitle(title[i]);
            category.setUrl(imgUrl[i]);

            categoryList.add(category);
        }
        return  categoryList;
    }

    /*===============================================================*/
    /*====================   GK categories   ========================*/
    /*===============================================================*/
    private List<Category> getCatogeriesGK(){
        // A local list shadowing the field, like the other builders.
        List<Category> categoryList=new ArrayList<>();
        // The trailing numbers in these comments count entries from 1, so "//7" marks "Days And
        // Years" at index 6; the same numbers are repeated on url and imgUrl to keep the three
        // arrays aligned.
        String title[]={
                "Awards And Honours",
                "Basic General Knowledge",
                "Biology",
                "Books And Authors",
                "Chemistry",
                "Computer Fundamentals",
                "Days And Years",                     //7
                "Environmental Science",               //8
                "Famous Personalities",               //9
                "Famous Places In India",               //10
                "General Science",                       //11
                "Geography",                              //12
                "History",                               //13
                "Indian Culture",                             //14
                "Indian Economy",                                 //15
                "Indian Economy",                                //16
                "Indian Politics",
                "Indian Railway",
                "Inventions",
                "Physics",
                "Sports",
                "Teaching And Research",
                "Technology",
                "World Geography",
                "World Organisations",
        };
        // Each slug must sit at the same position as its title; "famous-places-in-india" at
        // position 10 pairs with "Famous Places In India".
        String url[]={
                "awards-and-honours",
                "basic-general-knowledge",
                "biology",
                "books-and-authors",
                "chemistry",
                "computer-fundamentals",
                "days-and-years",                   //7
                "environmental-science",             //8
                "famous-personalities",             //9
                "famous-places-in-india",          //10
                "general-science",                 //11
                "geography",                        //12
                "history",                          //13
                "indian-culture",                   //14
                "indian-economy",                   //15
                "indian-economy",                  //16
                "indian-politics",                   //17
                "indian-railway",                     //18
                "inventions",                    //19
                "physics",                       //20
                "sports",                //21
                "teaching-and-research",          //22
                "technology",                   //23
                "world-geography",               //24
                "world-organisations",          //25

        };
        // Icon ids aligned with the numbered positions above; position 18, "Indian Railway", uses
        // R.drawable.indian_railways.
        int imgUrl[]={
                R.drawable.awards_and_honours,
                R.drawable.general_knowledge,
                R.drawable.biology,
                R.drawable.books_and_authors,
                R.drawable.chemistry,
                R.drawable.computer_fundamentals,
                R.drawable.days_and_years,                   //7
                R.drawable.enviromental_science,             //8
                R.drawable.famous_personalities,             //9
                R.drawable.famous_places_in_india,          //10
                R.drawable.general_science,                 //11
                R.drawable.geography,                        //12
                R.drawable.history,                          //13
                R.drawable.indian_culture,                   //14
                R.drawable.indian_economy,                   //15
                R.drawable.indian_economy,                  //16
                R.drawable.indian_politics,                   //17
                R.drawable.indian_railways,                     //18
                R.drawable.inventions,                    //19
                R.drawable.physics,                       //20
                R.drawable.sports,                //21
                R.drawable.teaching_and_research,          //22
                R.drawable.technology,                   //23
                R.drawable.world_geography,               //24
                R.drawable.world_organissations,          //25
        };


        // Reads all three arrays at i up to title.length - 1, so the arrays need matching lengths
        // for every topic to get its own slug and icon.
        for(int i=0;i<title.length;i++)
        {

            Category category= new Category();
            category.setCategory(url[i]);
            category.setTitle(title[i]);
            category.setUrl(imgUrl[i]);

            categoryList.add(category);
        }
        return  categoryList;
    }

    /**
     * Created in onCreate over the same list object held in categoryList.
     */
    SubjectAdapterDB adapter;
    RecyclerView recyclerView;
    Context context;
    /**
     * The "" default is overwritten in onCreate by the extra's value, which may be null.
     */
    String category="";
    int allow3;
    /**
     * Read by the click listener with the adapter position, so it must remain the list the adapter
     * displays.
     */
    List<Category> categoryList;
}
