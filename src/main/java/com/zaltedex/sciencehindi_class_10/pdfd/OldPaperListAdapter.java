/*
 * Binds each PdfsModel to a row of the single_pdf layout, decoding its title, id, detail and link
 * from Base64 through MyPersonalData. Tapping a row that has a link hands it to
 * MyPersonalData.downloadpdf tagged "oldpaperactivity". setdvalues looks for a downloaded copy in
 * the app's external Downloads folder, under a name built from the link's last path segment plus
 * the id, and switches the icons and the delete action to match. The list is the one passed in,
 * not a copy, so the owning activity's changes show here once it notifies.
 */
package com.zaltedex.sciencehindi_class_10.pdfd;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.sciencehindi_class_10.MyPersonalData;
import com.zaltedex.sciencehindi_class_10.R;

import java.io.File;
import java.util.List;

public class OldPaperListAdapter extends RecyclerView.Adapter<OldPaperListAdapter.PageViewHolder> {

    List<PdfsModel> pdfsModels;
    MyPersonalData myPersonalData;
    String lessonid,subjectid,mainclassid;
    Context context;

    public OldPaperListAdapter(Context context, List<PdfsModel> pdfsModels) {
        this.context = context;
        this.pdfsModels = pdfsModels;
    }
    public int getViewTypeCount() {
        return pdfsModels.size();
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // MyPersonalData is created here, and RecyclerView always creates a holder before binding
        // one, so onBindViewHolder can use it.
        myPersonalData = new MyPersonalData(context);
        View view = LayoutInflater.from(context).inflate(R.layout.single_pdf, parent, false);
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PageViewHolder holder, final int position) {
        PdfsModel pdfmodel = pdfsModels.get(position);

        String fullpagename= myPersonalData.decodeBase64(pdfmodel.getTitle());
        // The decoded id must be a whole number, or Integer.parseInt throws NumberFormatException.
        int page_id = Integer.parseInt(myPersonalData.decodeBase64(pdfmodel.get_id()));
        String showname= myPersonalData.decodeBase64(pdfmodel.getDetail());

        // An empty string marks "no link"; a null or empty link is never decoded.
        String pdfpage_lnk= "";
        if(pdfmodel.getPdflink() !=null && !pdfmodel.getPdflink().equals("") ){
            pdfpage_lnk= myPersonalData.decodeBase64(pdfmodel.getPdflink());
        }

        myPersonalData.settextvisibility(holder.qu_textview,fullpagename);
        myPersonalData.settextvisibility(holder.ans_textview,showname);



        // Copied to an effectively final local so the lambda can capture it.
        String finalPdfpage_lnk = pdfpage_lnk;
        holder.card3.setOnClickListener(v -> {
            // Rows without a link do nothing on tap.
            if(!finalPdfpage_lnk.equals("") ){
                myPersonalData.downloadpdf(holder.card3,page_id,finalPdfpage_lnk,fullpagename,"oldpaperactivity",lessonid,subjectid,mainclassid);
            }
        });


        // Icons and listeners are set on every bind because holders are recycled.
        setdvalues(pdfpage_lnk,holder.checkimg,holder.imageview,""+page_id);



    }

    public void setdvalues(String pdfpage_lnk, ImageView checkimg, ImageView imageview,String page_id) {
        // E.g. link ".../notes/ch1.pdf" with id 7 gives "ch1.pdf7"; with no slash, lastIndexOf
        // returns -1 and the whole link is kept.
        String file_name = pdfpage_lnk.substring(pdfpage_lnk.lastIndexOf("/")+1 )+page_id;
        String downloadpath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Same folder that PDFActivity builds its file path from, named by the appfoldername
        // resource.
        File fulldownloadpath =new File(downloadpath,context.getResources().getString(R.string.appfoldername));

        File pdffile =new File(fulldownloadpath,file_name);
        if (pdffile.exists())   {
            checkimg.setImageResource(R.drawable.ic_twotone_delete_24);
            imageview.setImageResource(R.drawable.ic_pdfsaved);

            checkimg.setOnClickListener(view ->
                    new AlertDialog.Builder(context)
                            .setMessage(context.getResources().getString(R.string.deletepdf))
                            .setNegativeButton(context.getResources().getString(R.string.no), (dialog, which) -> {
                            })
                            .setPositiveButton(context.getResources().getString(R.string.yes), (dialog, which) -> {
                                // The file is checked again after deletepdffile; if it still
                                // exists, File.delete is tried, and the row is refreshed only once
                                // the file is gone.
                                myPersonalData.deletepdffile(pdffile);

                                if(!pdffile.exists()){
                                    // Re-running setdvalues now takes the else branch and restores
                                    // the download icons.
                                    setdvalues(pdfpage_lnk,checkimg,imageview,page_id);
                                }else{

                                    if(pdffile.delete()){

                                        setdvalues(pdfpage_lnk,checkimg,imageview,page_id);

                                    }else{
                                        Toast.makeText(context, "Try after sometime!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }).show());
        }else{
            checkimg.setImageResource(R.drawable.ic_download_file);
            imageview.setImageResource(R.drawable.ic_pdffile);
            // A delete listener from before the file went is dropped; taps reach the row.
            checkimg.setOnClickListener(null);
            checkimg.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return pdfsModels.size();
    }
    /**
     * Each position counts as its own view type, so a recycled holder is only reused for the same
     * position.
     */
    @Override public int getItemViewType(int position) {
        return position;
    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        TextView qu_textview,ans_textview;
        RelativeLayout card3;
        ImageView checkimg,imageview,newbutton;

        public PageViewHolder(View itemView) {
            super(itemView);

            qu_textview = itemView.findViewById(R.id.qu);
            ans_textview = itemView.findViewById(R.id.ans);

            imageview = itemView.findViewById(R.id.imageview);
            card3 = itemView.findViewById(R.id.card3);
            checkimg = itemView.findViewById(R.id.checkimg);
            newbutton = itemView.findViewById(R.id.newbutton);
        }

    }
}
